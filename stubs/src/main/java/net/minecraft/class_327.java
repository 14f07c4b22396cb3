// Stand-in for Minecraft 1.21.1's class_327 (TextRenderer): a fixed-width font, 6 units a character.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
