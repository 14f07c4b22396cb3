// Stand-in for Minecraft 1.21.1's class_329 (InGameHud): the base of Cobblemon's party overlay.
package net.minecraft;

public class class_329 {}
