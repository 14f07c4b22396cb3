// Stand-in for Cobblemon 1.6.1's PartyOverlay and its Companion: the targets of the mod's mixins, which
// nothing applies here. The overlay's drawing is Cobblemon's and is not rebuilt.
package com.cobblemon.mod.common.client.gui;

import net.minecraft.class_329;

public class PartyOverlay extends class_329 {

    public static final class Companion {}
}
