// Stand-in for Minecraft 1.21.1's class_4587 (MatrixStack): a real stack of transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        this.stack.push(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        this.stack.push(new class_4665(new Matrix4f(method_23760().method_23761())));
    }

    public void method_22909() {
        this.stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        method_23760().method_23761().translate(x, y, z);
    }

    /**
     * Scales only the position matrix; Minecraft's also updates the entry's normal matrix, absent
     * here.
     */
    public void method_22905(float x, float y, float z) {
        method_23760().method_23761().scale(x, y, z);
    }

    public class_4665 method_23760() {
        return this.stack.peek();
    }

    /** True when every push has been popped. */
    public boolean method_22911() {
        return this.stack.size() == 1;
    }

    /** MatrixStack.Entry. */
    public record class_4665(Matrix4f method_23761) {}
}
