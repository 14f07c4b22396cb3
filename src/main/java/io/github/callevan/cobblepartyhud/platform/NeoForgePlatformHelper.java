package io.github.callevan.cobblepartyhud.platform;

import java.nio.file.Path;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;

/** Ayudante de plataforma para NeoForge. */
public class NeoForgePlatformHelper implements IPlatformHelper {

    /** Creating this helper fails where FML isn't the running loader. */
    private final ModList mods = ModList.get();

    @Override
    public String getPlatformName() {
        return "NeoForge";
    }

    @Override
    public Path getConfigDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return mods.isLoaded(modId);
    }
}
