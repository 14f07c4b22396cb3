// Stand-in for Minecraft 1.21.1's class_3532 (MathHelper): floor and ceil to int.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }
}
