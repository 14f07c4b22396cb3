// Stand-in for Minecraft 1.21.1's class_6382 (NarrationMessageBuilder): no narrator here.
package net.minecraft;

public interface class_6382 {}
