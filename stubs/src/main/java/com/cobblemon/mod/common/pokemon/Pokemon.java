// Stand-in for Cobblemon 1.6.1's Pokemon: a party member; the mod only tells filled slots from empty ones.
package com.cobblemon.mod.common.pokemon;

public class Pokemon {}
