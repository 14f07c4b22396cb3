// Stand-in for Minecraft 1.21.1's class_357 (SliderWidget): a 0-1 value taken from the cursor's x when
// clicked or dragged, inside a 4 px margin at each end.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    private void setValueFromMouse(double mouseX) {
        double old = this.field_22753;
        this.field_22753 = Math.clamp((mouseX - (method_46426() + 4)) / (this.field_22758 - 8), 0.0, 1.0);
        if (old != this.field_22753) {
            method_25344();
        }
        method_25346();
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        setValueFromMouse(mouseX);
    }
}
