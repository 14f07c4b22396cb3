// Stand-in for Blaze3D's RenderSystem (Minecraft 1.21.1): no GPU here, so the render state the mod sets
// (shader colour, blend, cull) has nothing to act on.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void enableCull() {}

    public static void disableCull() {}
}
