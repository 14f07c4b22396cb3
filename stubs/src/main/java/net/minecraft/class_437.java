// Stand-in for Minecraft 1.21.1's class_437 (Screen): init, children, and the mouse and keyboard routing
// to them. Not the game's GUI: nothing is drawn but what class_332 records.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected final class_2561 field_22785;

    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T child) {
        this.children.add(child);
        return child;
    }

    protected void method_41843() {
        this.children.clear();
        this.focused = null;
        this.dragging = false;
        method_25426();
    }

    /** The children, in the order they were added. */
    public List<class_339> method_25396() {
        return this.children;
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    public void method_25432() {}

    /**
     * Draws nothing here; Minecraft's Screen paints a background behind its widgets.
     */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {}

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        method_25420(graphics, mouseX, mouseY, delta);
        for (class_339 child : List.copyOf(this.children)) {
            child.method_25394(graphics, mouseX, mouseY, delta);
        }
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(this.children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                // A press may rebuild the screen; the widget stays focused only if it is still there.
                this.focused = this.children.contains(child) ? child : null;
                this.dragging = this.focused != null && button == 0;
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return this.dragging && this.focused != null
                && this.focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Never forwards the release to a child, unlike Minecraft, whose screens pass it on.
     */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        this.dragging = false;
        return false;
    }

    /**
     * Always false; Minecraft's screens pass scrolling to the child under the mouse.
     */
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    /**
     * Escape always closes, and Tab and arrows move no focus, unlike Minecraft's Screen.
     */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return this.focused != null && this.focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) {
        return this.focused != null && this.focused.method_25400(chr, modifiers);
    }
}
