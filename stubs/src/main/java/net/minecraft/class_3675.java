// Stand-in for Minecraft 1.21.1's class_3675 (InputUtil): only the key type that bindings name.
package net.minecraft;

public final class class_3675 {
    private class_3675() {}

    /** InputUtil.Type. */
    public enum class_307 {
        field_1668
    }
}
