// Stand-in for Minecraft 1.21.1's class_1799 (ItemStack): the held item's type in the overlay's calls.
package net.minecraft;

public class class_1799 {}
