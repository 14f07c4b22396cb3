// Stand-in for Fabric Loader: absent until the host launches it; then it reads every fabric.mod.json on the
// class path, calls the `client` entrypoints and hands out the others.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final Set<String> mods = new HashSet<>();
    private final Map<String, List<String>> entrypoints = new HashMap<>();

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static FabricLoader getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Fabric Loader is not running");
        }
        return instance;
    }

    /** The host starts the game on Fabric: mods are read, then their client entrypoints run. */
    public static FabricLoader launch(Path gameDir) throws IOException {
        instance = new FabricLoader(gameDir);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                instance.mods.add(mod.get("id").getAsString());
                // Each entrypoint is read as a plain class-name string, and a mod with no
                // "entrypoints" object fails here. Fabric Loader treats that block as optional and
                // also accepts objects with an adapter and a value.
                for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
                    for (JsonElement type : entry.getValue().getAsJsonArray()) {
                        instance.entrypoints.computeIfAbsent(entry.getKey(), key -> new ArrayList<>())
                                .add(type.getAsString());
                    }
                }
            }
        }
        for (ClientModInitializer initializer : instance.getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        return instance;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (String name : this.entrypoints.getOrDefault(key, List.of())) {
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                // This stub makes a new instance through the no-argument constructor on every
                // call. Fabric Loader creates each entrypoint once and returns that same instance
                // on later calls.
                found.add(type.cast(Class.forName(name, true, loader).getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Entrypoint " + key + " " + name, e);
            }
        }
        return found;
    }

    public Path getConfigDir() {
        return this.gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return this.mods.contains(id);
    }
}
