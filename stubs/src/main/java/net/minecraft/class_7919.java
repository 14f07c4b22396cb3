// Stand-in for Minecraft 1.21.1's class_7919 (Tooltip): the text shown on hover.
package net.minecraft;

public record class_7919(class_2561 message) {

    public static class_7919 method_47407(class_2561 message) {
        return new class_7919(message);
    }
}
