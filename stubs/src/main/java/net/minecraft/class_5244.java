// Stand-in for Minecraft 1.21.1's class_5244 (ScreenTexts): the Done label.
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");

    private class_5244() {}
}
