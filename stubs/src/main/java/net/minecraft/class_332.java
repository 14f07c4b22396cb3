// Stand-in for Minecraft 1.21.1's class_332 (DrawContext): nothing is rendered; the text it is asked to
// draw is kept, so a host can list what a screen shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    /** The text drawn, in order. */
    public final List<String> texts = new ArrayList<>();

    public class_4587 method_51448() {
        return this.matrices;
    }

    public void method_49601(int x, int y, int width, int height, int color) {}

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {}

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        this.texts.add(text.getString());
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        this.texts.add(text);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        this.texts.add(text.getString());
        return x + textRenderer.method_27525(text);
    }
}
