// Stand-in for Minecraft 1.21.1's class_2561 (Text): literal and translatable texts.
package net.minecraft;

public interface class_2561 {

    static class_5250 method_43471(String key) {
        return new class_5250(key, null, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(null, text, new Object[0]);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    class_5250 method_27661();

    /** The text as shown: a translatable one in the host's language, or its key where none is found. */
    String getString();
}
