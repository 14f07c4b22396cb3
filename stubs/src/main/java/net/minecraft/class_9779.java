// Stand-in for Minecraft 1.21.1's class_9779 (RenderTickCounter): passed to the HUD's render.
package net.minecraft;

public interface class_9779 {}
