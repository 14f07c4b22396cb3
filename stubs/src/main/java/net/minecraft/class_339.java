// Stand-in for Minecraft 1.21.1's class_339 (ClickableWidget): a box with a label that takes left clicks
// and drags while active.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    public int field_22758;
    public int field_22759;
    public boolean field_22763 = true;
    private boolean hovered;
    private class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return this.x;
    }

    public int method_46427() {
        return this.y;
    }

    public boolean method_49606() {
        return this.hovered;
    }

    private boolean isOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseY >= this.y
                && mouseX < this.x + this.field_22758 && mouseY < this.y + this.field_22759;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return this.message;
    }

    /**
     * This stub ignores the tooltip, unlike Minecraft, which keeps it and shows it on hover.
     */
    public void method_47400(class_7919 tooltip) {}

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.hovered = isOver(mouseX, mouseY);
        method_48579(graphics, mouseX, mouseY, delta);
    }

    /** Draws the label centred, as buttons and sliders do. */
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Minecraft leaves this method abstract, so each widget type draws itself. This stub
        // instead draws a centred label at y + 6 for every widget that does not override it.
        graphics.method_27534(class_310.method_1551().field_1772, this.message, this.x + this.field_22758 / 2, this.y + 6,
                0xFFFFFF);
    }

    public void method_25348(double mouseX, double mouseY) {}

    /** Dragged while pressed; sliders follow the cursor. */
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {}

    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.field_22763 && button == 0 && isOver(mouseX, mouseY)) {
            // Unlike Minecraft, no click sound is played here.
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button != 0) {
            return false;
        }
        method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean method_25400(char chr, int modifiers) {
        return false;
    }

    protected void method_47399(class_6382 output) {
        method_37021(output);
    }

    protected void method_37021(class_6382 output) {}
}
