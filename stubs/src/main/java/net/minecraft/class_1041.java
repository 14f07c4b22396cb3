// Stand-in for Minecraft 1.21.1's class_1041 (Window): a GUI scale factor and the scaled size, set by the host.
package net.minecraft;

public class class_1041 {
    private double scaleFactor = 2;
    private int scaledWidth = 427;
    private int scaledHeight = 240;

    public double method_4495() {
        return this.scaleFactor;
    }

    public int method_4486() {
        return this.scaledWidth;
    }

    public int method_4502() {
        return this.scaledHeight;
    }

    /** The host resizes the window or changes the GUI scale. */
    public void resize(int scaledWidth, int scaledHeight, double scaleFactor) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        this.scaleFactor = scaleFactor;
    }
}
