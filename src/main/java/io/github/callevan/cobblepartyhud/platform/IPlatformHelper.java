package io.github.callevan.cobblepartyhud.platform;

import java.nio.file.Path;

/**
 * Interfaz de las utilidades propias de cada plataforma.
 */
public interface IPlatformHelper {

    String getPlatformName();

    /**
     * Each platform implementation supplies its own config directory.
     */
    Path getConfigDir();

    /**
     * Lets shared code check for optional mods by id.
     */
    boolean isModLoaded(String modId);
}
