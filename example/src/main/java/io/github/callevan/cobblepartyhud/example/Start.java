/*
 * Runs the mod end to end on the loader named by the first argument. It builds the config screen
 * the way that loader's mod-list integration does and shows it over a mods screen, then closes it
 * with Esc. It then presses Y and fires a single end-of-tick event so the key binding can open the
 * editor, and finally prints the config file the start wrote. show renders whatever field_1755
 * holds into a fresh class_332 and prints its class name with the texts it collected, so each
 * printed step is the screen current at that moment.
 */
package io.github.callevan.cobblepartyhud.example;

import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.callevan.cobblepartyhud.CobblePartyHud;
import io.github.callevan.cobblepartyhud.CobblePartyHudNeoForge;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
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

import org.lwjgl.glfw.GLFW;

/**
 * The host's part, and no more: starts the mod as Fabric Loader (with Mod Menu) or FML does, opens
 * its config screen over the mods list, then presses Y, runs one client tick and prints the screen
 * that opened and the text it draws. Minecraft, the loaders and Cobblemon are the stand-ins of stubs/.
 */
public final class Start {

    public static void main(String[] args) throws Exception {
        // Any first argument other than "neoforge", or none at all, takes the Fabric path. Each
        // loader gets its own game directory under target, so the two runs write separate config
        // files.
        boolean neoForge = args.length > 0 && args[0].equals("neoforge");
        Path gameDir = Path.of("target", neoForge ? "game-neoforge" : "game-fabric").toAbsolutePath();
        class_310 client = class_310.method_1551();
        class_437 modsScreen = new ModsScreen();
        class_437 configScreen;
        if (neoForge) {
            // FMLPaths and ModList are started before the mod is constructed, because the NeoForge
            // platform helper reads ModList.get() and FMLPaths.CONFIGDIR as soon as it is created.
            FMLPaths.start(gameDir);
            ModList.start("minecraft", "neoforge", "cobblemon", CobblePartyHud.MOD_ID);
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer();
            new CobblePartyHudNeoForge(modBus, container);
            // The binding exists only after this event reaches the mod bus; NeoForgeStartTest
            // shows a Y press is ignored before it.
            modBus.post(new RegisterKeyMappingsEvent());
            // orElseThrow makes a missing config-screen extension fail here rather than at the
            // first show.
            configScreen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                    .createScreen(container, modsScreen);
        } else {
            // Only the first modmenu entrypoint is used, and its factory receives the mods screen
            // as the parent.
            FabricLoader loader = FabricLoader.launch(gameDir);
            configScreen = loader.getEntrypoints("modmenu", ModMenuApi.class).get(0)
                    .getModConfigScreenFactory().create(modsScreen);
        }
        // The mods screen is made current first, as the mods list would be, so the Esc step shows
        // which screen follows the editor.
        client.method_1507(modsScreen);
        client.method_1507(configScreen);
        show("Config button", client);
        client.pressKey(GLFW.GLFW_KEY_ESCAPE, 0);
        show("Esc", client);
        // Y is pressed with no screen open, the same state FabricStartTest sets before its press.
        client.method_1507(null);

        // pressKey only records the press; nothing opens until the loader's end-of-tick handler
        // below consumes it.
        client.pressKey(GLFW.GLFW_KEY_Y, 0);
        if (neoForge) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        } else {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
        show("Y, one tick", client);

        // The file is read after every step, so it holds what the mod wrote at start plus any save
        // made when the editor closed.
        Path config = gameDir.resolve("config/cobblepartyhud.json");
        System.out.println("Config file " + config + ":\n" + Files.readString(config));
    }

    /** The mods list that the config button lies on. */
    private static final class ModsScreen extends class_437 {
        ModsScreen() {
            super(class_2561.method_43470("Mods"));
        }

        @Override
        public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
            // Draws one text at half of field_22789 and y 8, so show prints a single entry while
            // this screen is current.
            graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        }
    }

    private static void show(String step, class_310 client) {
        class_332 graphics = new class_332();
        // field_1755 must be non-null here, which is why show is not called between clearing the
        // screen and Y's tick.
        client.field_1755.method_25394(graphics, 0, 0, 0);
        System.out.println(step + " -> " + client.field_1755.getClass().getSimpleName()
                + ": " + String.join(" | ", graphics.texts));
    }
}
