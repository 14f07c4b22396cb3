// Stand-in for NeoForge's RegisterKeyMappingsEvent: posted on the mod bus; adds bindings to the game's controls.
package net.neoforged.neoforge.client.event;

import net.minecraft.class_304;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    public void register(class_304 mapping) {
        class_304.addToControls(mapping);
    }
}
