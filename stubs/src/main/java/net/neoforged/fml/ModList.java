// Stand-in for FML's ModList: absent until the host starts FML with the loaded mods' ids.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance;

    private final Set<String> modIds;

    private ModList(Set<String> modIds) {
        this.modIds = modIds;
    }

    public static ModList get() {
        if (instance == null) {
            throw new IllegalStateException("FML is not running");
        }
        return instance;
    }

    /** The host starts FML with these mods loaded. */
    public static void start(String... modIds) {
        instance = new ModList(Set.of(modIds));
    }

    public boolean isLoaded(String modId) {
        return this.modIds.contains(modId);
    }
}
