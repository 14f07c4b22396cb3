package io.github.callevan.cobblepartyhud;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Enlace con Mod Menu: abre la pantalla de edición del HUD. */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes its own screen, which becomes the parent this screen returns to when
        // closed.
        return HudEditScreen::new;
    }
}
