package io.github.callevan.cobblepartyhud;

import static org.junit.jupiter.api.Assertions.fail;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;

/** The host's part for the tests: Fabric started on a temporary game folder, and a player's hands. */
final class TestHost {

    static final class_310 CLIENT = class_310.method_1551();
    static Path gameDir;

    private TestHost() {}

    /** Starts Fabric on a new game folder (the mod's client entrypoint runs) and returns what it logged. */
    static String startFabric() {
        return logOf(() -> {
            gameDir = Files.createTempDirectory("cobblepartyhud");
            FabricLoader.launch(gameDir);
        });
    }

    static Path configFile() {
        return gameDir.resolve("config/cobblepartyhud.json");
    }

    /** What the mod logs (slf4j-simple writes to System.err) while the action runs. */
    static String logOf(Action action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    /** Fills the party slots given (0-5) and empties the others. */
    static void party(int... filled) {
        List<Pokemon> slots = CobblemonClient.INSTANCE.getStorage().getParty().getSlots();
        Collections.fill(slots, null);
        for (int slot : filled) {
            slots.set(slot, new Pokemon());
        }
    }

    /** The open screen's widget labelled so. */
    static class_339 widget(String label) {
        for (class_339 widget : CLIENT.field_1755.method_25396()) {
            if (widget.method_25369().getString().equals(label)) {
                return widget;
            }
        }
        return fail("No widget " + label + " on " + CLIENT.field_1755.getClass().getSimpleName());
    }

    /** A left click at a point of the open screen. */
    static void click(double x, double y) {
        CLIENT.field_1755.method_25402(x, y, 0);
        if (CLIENT.field_1755 != null) {
            CLIENT.field_1755.method_25406(x, y, 0);
        }
    }

    static void click(String label) {
        class_339 widget = widget(label);
        click(widget.method_46426() + 1, widget.method_46427() + 1);
    }

    /** The text the open screen draws when rendered once. */
    static List<String> render() {
        class_332 graphics = new class_332();
        CLIENT.field_1755.method_25394(graphics, 0, 0, 0);
        return graphics.texts;
    }

    interface Action {
        void run() throws Exception;
    }
}
