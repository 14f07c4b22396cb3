/*
 * Holds the client state shared by both platforms: the mod id, a logger, the config loaded once
 * when the class initializes, and the edit key bound to Y by default. The Fabric entry point
 * registers that key, hooks onClientTick to the end of each client tick, then calls init.
 */
package io.github.callevan.cobblepartyhud;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Estado y lógica compartidos entre plataformas (Fabric/NeoForge, vía Services). */
public final class CobblePartyHud {

    public static final String MOD_ID = "cobblepartyhud";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final PartyHudConfig CONFIG = PartyHudConfig.load();

    public static final class_304 EDIT_HUD = new class_304(
            "key.cobblepartyhud.edit_hud", class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_Y, "key.categories.cobblepartyhud");

    private CobblePartyHud() {}

    public static void init() {
        LOGGER.info("Cobble Party HUD cargado ({})", Services.PLATFORM.getPlatformName());
    }

    public static void onClientTick(class_310 client) {
        // Loops so that every press queued since the last tick is used. The null parent means that
        // closing the edit screen hands null back to method_1507.
        while (EDIT_HUD.method_1436()) {
            client.method_1507(new HudEditScreen(null));
        }
    }
}
