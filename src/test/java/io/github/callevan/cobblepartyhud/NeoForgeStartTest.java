/*
 * Builds the mod as FML would, in a fresh temporary game directory. It checks in one sequence that
 * construction logs the NeoForge line and writes the config file, and that Y stays inert until
 * RegisterKeyMappingsEvent reaches the mod bus. Finally, the IConfigScreenFactory extension
 * registered on the container must yield an editor that returns to its parent on Done. The steps
 * share CLIENT and the buses, so their order matters.
 */
package io.github.callevan.cobblepartyhud;

import static io.github.callevan.cobblepartyhud.TestHost.CLIENT;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 2, 3 and 4 on NeoForge: the mod as FML constructs it, with Fabric's helper listed first but absent. */
class NeoForgeStartTest {

    @Test
    void neoForgeStartRegistersTheBindingTheTickAndTheConfigButton() throws Exception {
        Path gameDir = Files.createTempDirectory("cobblepartyhud");
        // Started before construction, since the NeoForge helper reads the mod list and config
        // directory when it is created, and the config file lands under this directory.
        FMLPaths.start(gameDir);
        ModList.start("minecraft", "neoforge", "cobblemon", CobblePartyHud.MOD_ID);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        String log = TestHost.logOf(() -> new CobblePartyHudNeoForge(modBus, container));
        assertTrue(log.contains("Cobble Party HUD cargado (NeoForge)"), log);
        assertTrue(Files.exists(gameDir.resolve("config/cobblepartyhud.json")));

        CLIENT.pressKey(GLFW.GLFW_KEY_Y, 0);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // The tick ran, yet nothing opened, because no binding is registered yet.
        assertSame(null, CLIENT.field_1755, "Y is no binding before RegisterKeyMappingsEvent");
        modBus.post(new RegisterKeyMappingsEvent());
        // Y is pressed again after registration, and this time the tick opens the editor.
        CLIENT.pressKey(GLFW.GLFW_KEY_Y, 0);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertInstanceOf(HudEditScreen.class, CLIENT.field_1755);

        class_437 mods = new class_437(class_2561.method_43470("Mods")) {};
        CLIENT.method_1507(mods);
        CLIENT.method_1507(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, mods));
        TestHost.click("Done");
        assertSame(mods, CLIENT.field_1755);
    }
}
