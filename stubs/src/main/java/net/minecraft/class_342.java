// Stand-in for Minecraft 1.21.1's class_342 (TextFieldWidget): text typed at its end, Backspace, a maximum
// length, and a listener told of every change.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1852(String text) {
        this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
        changed();
    }

    public String method_1882() {
        return this.text;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    private void changed() {
        if (this.changedListener != null) {
            this.changedListener.accept(this.text);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // In this stub a typed character is taken whether or not the field is focused, can be any
        // character, and always goes at the end. Minecraft's field takes only valid characters,
        // only while focused and editable, and writes them at the cursor.
        if (this.text.length() < this.maxLength) {
            this.text += chr;
            changed();
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_BACKSPACE || this.text.isEmpty()) {
            return false;
        }
        this.text = this.text.substring(0, this.text.length() - 1);
        changed();
        return true;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_27535(class_310.method_1551().field_1772, class_2561.method_43470(this.text), method_46426() + 4, method_46427() + 4, 0xE0E0E0);
    }
}
