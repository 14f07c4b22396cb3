// Stand-in for Minecraft 1.21.1's class_2583 (Style): only the font it draws with.
package net.minecraft;

public class class_2583 {
    private final class_2960 font;

    class_2583(class_2960 font) {
        this.font = font;
    }

    public class_2583 method_27704(class_2960 font) {
        return new class_2583(font);
    }
}
