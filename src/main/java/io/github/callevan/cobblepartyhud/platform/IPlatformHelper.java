package io.github.callevan.cobblepartyhud.platform;

import java.nio.file.Path;

/**
 * 平台相关工具接口。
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
