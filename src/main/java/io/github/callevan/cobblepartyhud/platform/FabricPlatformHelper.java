package io.github.callevan.cobblepartyhud.platform;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Ayudante de plataforma para Fabric. */
public class FabricPlatformHelper implements IPlatformHelper {

    /** Creating this helper fails where Fabric Loader isn't the running loader. */
    private final FabricLoader loader = FabricLoader.getInstance();

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public Path getConfigDir() {
        return loader.getConfigDir();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return loader.isModLoaded(modId);
    }
}
