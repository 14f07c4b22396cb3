package io.github.callevan.cobblepartyhud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

/** Punto de entrada cliente de Fabric: solo lo que exige la plataforma (teclas y ticks). */
public class CobblePartyHudFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // KeyBindingHelper registration lets the Y binding appear among the game's controls. init
        // only logs, so running it last changes nothing.
        KeyBindingHelper.registerKeyBinding(CobblePartyHud.EDIT_HUD);
        ClientTickEvents.END_CLIENT_TICK.register(CobblePartyHud::onClientTick);
        CobblePartyHud.init();
    }
}
