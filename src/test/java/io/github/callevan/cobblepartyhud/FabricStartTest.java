/*
 * Starts the mod once through TestHost's Fabric path and checks what that start leaves behind. It
 * checks the load log line, the config file with its default anchor, and the Y binding that opens
 * the editor at the end of a client tick. It also checks the Mod Menu factory, whose editor
 * returns to its parent on Done.
 */
package io.github.callevan.cobblepartyhud;

import static io.github.callevan.cobblepartyhud.TestHost.CLIENT;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 1, 3 and 4 on Fabric: the mod as Fabric Loader and Mod Menu start it. */
class FabricStartTest {

    /**
     * Captured once in start and read by the first test.
     */
    private static String log;

    @BeforeAll
    static void start() {
        log = TestHost.startFabric();
    }

    @Test
    void fabricStartLogsAndCreatesTheConfigFile() throws Exception {
        assertTrue(log.contains("Cobble Party HUD cargado (Fabric)"), log);
        assertTrue(Files.readString(TestHost.configFile()).contains("\"hudAnchor\": \"LEFT\""));
    }

    @Test
    void eachPressOfYSeenAtTheEndOfATickOpensTheEditor() {
        // No screen is open, so the null check after the press shows the press alone opens
        // nothing.
        CLIENT.method_1507(null);
        CLIENT.pressKey(GLFW.GLFW_KEY_Y, 0);
        assertNull(CLIENT.field_1755);
        // Only the end-of-tick event consumes the press and opens HudEditScreen.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        assertInstanceOf(HudEditScreen.class, CLIENT.field_1755);
        TestHost.click("Done");
        assertNull(CLIENT.field_1755);
    }

    @Test
    void modMenuConfigButtonOpensTheEditorOverItsScreen() {
        class_437 mods = new class_437(class_2561.method_43470("Mods")) {};
        CLIENT.method_1507(mods);
        CLIENT.method_1507(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
                .getModConfigScreenFactory().create(mods));
        assertTrue(TestHost.render().contains("Move and scale HUD"));
        TestHost.click("Done");
        // Done returns to the parent given to the factory, not to an empty screen.
        assertSame(mods, CLIENT.field_1755);
    }
}
