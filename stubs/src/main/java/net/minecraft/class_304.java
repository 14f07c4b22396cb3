// Stand-in for Minecraft 1.21.1's class_304 (KeyBinding): counts the presses of its key, but only once it
// is in the game's controls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> CONTROLS = new ArrayList<>();

    private final int code;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    public boolean method_1436() {
        if (this.timesPressed == 0) {
            return false;
        }
        this.timesPressed--;
        return true;
    }

    /** Adds a binding to the game's controls, as the loaders' registration does. */
    public static void addToControls(class_304 binding) {
        CONTROLS.add(binding);
    }

    /** A key press with no screen open reaches the bindings of that key in the controls. */
    static void press(int code) {
        for (class_304 binding : CONTROLS) {
            if (binding.code == code) {
                binding.timesPressed++;
            }
        }
    }
}
