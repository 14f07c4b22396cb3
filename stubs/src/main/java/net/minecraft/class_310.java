// Stand-in for Minecraft 1.21.1's class_310 (MinecraftClient): the client that holds the window, the
// open screen and the text renderer. Not the game: the host drives it.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    private final class_1041 window = new class_1041();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return this.window;
    }

    /** Closes the open screen (removed) and opens the new one at the window's scaled size; null closes. */
    public void method_1507(class_437 screen) {
        if (this.field_1755 != null) {
            this.field_1755.method_25432();
        }
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, this.window.method_4486(), this.window.method_4502());
        }
    }

    /** The host's keyboard: a press goes to the open screen, or else to the bindings in the controls. */
    public void pressKey(int key, int modifiers) {
        if (this.field_1755 != null) {
            this.field_1755.method_25404(key, 0, modifiers);
        } else {
            class_304.press(key);
        }
    }
}
