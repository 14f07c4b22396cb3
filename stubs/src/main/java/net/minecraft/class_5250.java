// Stand-in for Minecraft 1.21.1's class_5250 (MutableText): resolves translatable keys, with their %s
// arguments, from assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    /** Each namespace's translations, read when a key first names it. */
    private static final Map<String, Map<String, String>> LANGUAGE = new HashMap<>();

    private final String key;
    private final String literal;
    private final Object[] args;
    private class_2583 style = new class_2583(null);

    class_5250(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        this.style = styleUpdater.apply(this.style);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(this.key, this.literal, this.args);
        copy.style = this.style;
        return copy;
    }

    @Override
    public String getString() {
        if (this.key == null) {
            return this.literal;
        }
        Object[] shown = new Object[this.args.length];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = this.args[i] instanceof class_2561 text ? text.getString() : String.valueOf(this.args[i]);
        }
        // String.format accepts any Java specifier; Minecraft's translatable text recognises only
        // %s, %n$s and %%.
        return String.format(Locale.ROOT, translate(this.key), shown);
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Any dot-separated part of the key may be the namespace that translates it, as may minecraft. */
    private static synchronized String translate(String key) {
        // Searches only namespaces named in the key, plus minecraft, and only en_us; the game
        // merges all namespaces' files for the chosen language.
        for (String namespace : ("minecraft." + key).split("\\.")) {
            String value = LANGUAGE.computeIfAbsent(namespace, class_5250::load).get(key);
            if (value != null) {
                return value;
            }
        }
        return key;
    }

    private static Map<String, String> load(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable " + path, e);
        }
    }
}
