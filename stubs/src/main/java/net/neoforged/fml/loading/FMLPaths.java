// Stand-in for FML's FMLPaths: the game and config folders, known once the host sets the game folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private static Path gameDir;

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** The host sets the game folder when it starts FML. */
    public static void start(Path gameDir) {
        FMLPaths.gameDir = gameDir;
    }

    public Path get() {
        if (gameDir == null) {
            throw new IllegalStateException("FML is not running");
        }
        return gameDir.resolve(this.relative);
    }
}
