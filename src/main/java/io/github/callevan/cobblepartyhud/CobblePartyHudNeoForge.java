/*
 * Client-only NeoForge entry point that hooks the shared HUD logic into the loader's key-mapping,
 * client-tick and config-screen events, then runs shared initialization.
 */
package io.github.callevan.cobblepartyhud;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = CobblePartyHud.MOD_ID, dist = Dist.CLIENT)
public class CobblePartyHudNeoForge {
    public CobblePartyHudNeoForge(IEventBus modBus, ModContainer container) {
        // Key mappings are registered through this mod-bus event, not the game event bus.
        modBus.addListener(RegisterKeyMappingsEvent.class, event -> {
            event.register(CobblePartyHud.EDIT_HUD);
        });
        // Calls the shared tick handler once after every client tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> {
            CobblePartyHud.onClientTick(Minecraft.getInstance());
        });
        // The mod list's config button opens the HUD editor, passing the screen it was opened
        // from.
        container.registerExtensionPoint(IConfigScreenFactory.class, (mod, parent) -> new HudEditScreen(parent));
        CobblePartyHud.init();
    }
}
