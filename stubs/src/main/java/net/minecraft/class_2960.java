// Stand-in for Minecraft 1.21.1's class_2960 (Identifier): a namespace and a path.
package net.minecraft;

public record class_2960(String namespace, String path) {

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public String method_12832() {
        return this.path;
    }
}
