/*
 * Calls PartyOverlayMixin's handlers by reflection in the order Cobblemon's render would. Each
 * original call is recorded with the point where the current pose puts it, and the tests check
 * placement, mirroring, packing, tinting and logging against those records. render fills the
 * party, then runs begin, the per-slot offset, scissor, background, notification and item calls,
 * and finally end. It leaves the graphics and the recorded draws in static fields for the
 * assertions. CONFIG is reset and enabled before each test, and firstLog is taken once from two
 * renders at start so the "active" message can be counted.
 */
package io.github.callevan.cobblepartyhud;

import static io.github.callevan.cobblepartyhud.CobblePartyHud.CONFIG;
import static io.github.callevan.cobblepartyhud.TestHost.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import io.github.callevan.cobblepartyhud.PartyHudConfig.HudAnchor;
import io.github.callevan.cobblepartyhud.PartyHudConfig.Orientation;
import io.github.callevan.cobblepartyhud.mixin.PartyOverlayCompanionMixin;
import io.github.callevan.cobblepartyhud.mixin.PartyOverlayMixin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Jobs 12 and 13: the mixins' handlers called as Cobblemon's overlay calls them. */
class PartyOverlayMixinTest {

    private static final int[] ALL = {0, 1, 2, 3, 4, 5};
    private static final PartyOverlayMixin M = new PartyOverlayMixin();
    private static String firstLog;
    /**
     * When set, render skips slotOffset, as if the indexOffsetY hook had never matched.
     */
    private static boolean noHook;
    private static class_332 g;
    private static List<Draw> draws;

    /**
     * x and y are screen coordinates after the pose; args are the arguments the original received.
     */
    record Draw(String name, float x, float y, List<Object> args) {}

    @BeforeAll
    static void start() {
        TestHost.startFabric();
        firstLog = TestHost.logOf(() -> {
            render(0, 0, ALL);
            render(0, 0, ALL);
        });
    }

    @BeforeEach
    void defaults() {
        noHook = false;
        CONFIG.reset();
        CONFIG.enabled = true;
    }

    private static Object call(Object on, String name, Object... args) {
        // The handlers are private, so each is found by its cobblepartyhud$ name and made
        // accessible.
        Method m = Arrays.stream(on.getClass().getDeclaredMethods())
                .filter(x -> x.getName().equals("cobblepartyhud$" + name)).findFirst().orElseThrow();
        m.setAccessible(true);
        try {
            return m.invoke(on, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Records the call and where (x, y) of the pose lands on screen. */
    private static Operation<Void> op(String name, float x, float y) {
        return a -> {
            // The pose is read when the original runs, so it reflects whatever PartyHudTransform
            // applied around the call.
            Vector3f p = g.method_51448().method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
            draws.add(new Draw(name, p.x, p.y, Arrays.asList(a)));
            return null;
        };
    }

    private static void blit(String tex, float x, float y, float s) {
        // Every tint bit is set in the mask, and the scale bit only when s is 1, so a 0.5
        // notification keeps its scale. The recorded point is x·s, y·s.
        call(M, "blit", g.method_51448(), class_2960.method_60655("cobblemon", "textures/gui/party/" + tex + ".png"),
                x, y, 30, 62, 0, 0, 62, 30, 0, 1, 1, 1, 1, false, s, 0b11111 << 11 | (s == 1 ? 1 << 16 : 0), null,
                op(tex, x * s, y * s));
    }

    /** One render: the filled slots, and the selected one with that many notifications. */
    private static void render(int selected, int notes, int... filled) {
        TestHost.party(filled);
        CallbackInfo ci = new CallbackInfo("method_1753", false);
        g = new class_332();
        draws = new ArrayList<>();
        call(M, "begin", g, null, ci);
        for (int i : ALL) {
            // Slots sit 34 apart from y 20.
            int y = 20 + 34 * i;
            boolean full = IntStream.of(filled).anyMatch(f -> f == i);
            // A filled slot calls slotOffset twice, with a scissor pair on the second call; an
            // empty slot calls it once.
            for (int k = full ? 2 : 1; k > 0; k--) {
                if (!noHook) {
                    call(M, "slotOffset", 34 * i);
                }
                if (k == 2) {
                    call(M, "scissor", g, 2, y + 2, 23, y + 23, op("scissor", 0, 0));
                    call(M, "disableScissor", g, op("off", 0, 0));
                }
            }
            // The selected filled slot gets the active background, other filled slots the plain
            // one, and empty slots the collapsed one.
            blit(full ? i == selected ? "party_slot_active" : "party_slot" : "party_slot_collapsed", 0, y, 1);
            for (int n = 0; full && i == selected && n < notes; n++) {
                // y is divided by 0.5 so that, scaled by 0.5, the notification lands at y + 1.
                blit("party_slot_notification_evolution", 125, (y + 1) / 0.5f, 0.5f);
            }
            if (full) {
                call(M, "item", null, 12.0, (double) y, 0.5, 0f, g.method_51448(), 0, null, op("item", 12, y));
            }
        }
        call(M, "end", g, null, ci);
        assertTrue(g.method_51448().method_22911());
    }

    private static List<Draw> drawn(String regex) {
        return draws.stream().filter(d -> d.name.matches(regex)).toList();
    }

    private static void at(Draw d, float x, float y) {
        assertEquals(x, d.x, 1e-3f);
        assertEquals(y, d.y, 1e-3f);
    }

    private static void slot(int i, float x, float y) {
        // i counts slot backgrounds of every kind in draw order, empty ones included.
        at(drawn("party_slot(_active|_collapsed)?").get(i), x, y);
    }

    private static void place(Orientation o, HudAnchor anchor, int dx, int dy, float scale) {
        CONFIG.orientation = o;
        CONFIG.hudAnchor = anchor;
        CONFIG.hudOffsetX = dx;
        CONFIG.hudOffsetY = dy;
        CONFIG.hudScale = scale;
    }

    /** The companion's answer over this screen when Cobblemon says no, then yes. */
    private static List<Object> shown(class_437 screen) {
        CLIENT.method_1507(screen);
        // Asks the companion with Cobblemon's own answer false, then true.
        return Stream.of(false, true).map(e -> call(new PartyOverlayCompanionMixin(), "showInHudEditors", e)).toList();
    }

    @Test
    void hudDrawnAsConfigured() {
        // Horizontal at scale 0.5 makes the row 15 high, so bottom-anchored with offset 4 it sits
        // at y 240 − 15 − 4 = 221. Slots step 36 apart.
        place(Orientation.HORIZONTAL, HudAnchor.BOTTOM, 3, 4, 0.5f);
        render(0, 0, ALL);
        for (int i : ALL) {
            slot(i, 109 + 36 * i, 221);
        }
    }

    @Test
    void barStaysVisibleOnlyWhileEditing() {
        assertEquals(List.of(true, true), shown(new HudEditScreen(null)));
        assertEquals(List.of(true, true), shown(new SlotColorScreen(null)));
        // Only the two editor screens force the bar on; anywhere else Cobblemon's answer stands.
        assertEquals(List.of(false, true), shown(new class_437(class_2561.method_43470("Chat")) {}));
        assertEquals(List.of(false, true), shown(null));
    }

    @Test
    void scaledBarKeptOnScreenOrLeftAlone() {
        place(Orientation.VERTICAL, HudAnchor.TOP_LEFT, 10, 30, 1.5f);
        render(0, 0, ALL);
        // At scale 1.5 the bar is 300 high, taller than 240, so it is placed at the top and the y
        // offset of 30 is not applied. Slot 5 lies 170 below slot 0, times 1.5, which gives 255; x
        // keeps its offset of 10.
        slot(0, 10, 0);
        slot(5, 10, 255);
        CONFIG.enabled = false;
        render(0, 0, ALL);
        // With the HUD off, Cobblemon's layout is left alone, and slot 1 stays at x 0, y 20 + 34 =
        // 54.
        slot(1, 0, 54);
    }

    @Test
    void slotsPackedByAlignmentSkipEmptyOnes() {
        CONFIG.alignment = PartyHudConfig.Alignment.CENTER;
        render(0, 0, 0, 3);
        slot(0, 0, 88);
        slot(1, 0, 122);
        CONFIG.alignment = PartyHudConfig.Alignment.END;
        CONFIG.orientation = Orientation.HORIZONTAL;
        render(1, 0, 1, 4);
        slot(0, 288, 105);
        slot(1, 360, 105);
    }

    @Test
    void barAnchoredRightIsMirrored() {
        CONFIG.hudAnchor = HudAnchor.RIGHT;
        render(0, 0, ALL);
        // Anchored right, x is mirrored: slot 1's left edge maps to 427, and the scissor's 2..23
        // becomes 427 − 23 = 404 to 427 − 2 = 425.
        slot(1, 427, 54);
        assertEquals(List.of(404, 22, 425, 43), drawn("scissor").get(0).args.subList(1, 5));
        at(drawn("item").get(0), 407, 20);
    }

    @Test
    void onlySlotBackgroundsTinted() {
        CONFIG.setSlotColor(1, 0xFF8000);
        CONFIG.setSelectedColor(0x00FF00);
        CONFIG.slotOpacity = 50;
        render(2, 1, ALL);
        List<Draw> slots = drawn("party_slot(_active)?");
        // Slot 1 with FF8000 at opacity 50 gives 1, 128/255, 0 and 0.5 with blend true, scale 1,
        // and only the scale bit left in the mask.
        assertEquals(List.of(1f, 128 / 255f, 0f, 0.5f, true, 1f, 1 << 16), slots.get(1).args.subList(11, 18));
        // The selected slot 2 takes the selected colour instead of a slot colour.
        assertEquals(List.of(0f, 1f, 0f, 0.5f), slots.get(2).args.subList(11, 15));
        // The notification keeps Cobblemon's white, no blend and the full tint mask.
        assertEquals(List.of(1, 1, 1, 1, false, 0.5f, 0b11111 << 11), drawn(".*notif.*").get(0).args.subList(11, 18));
    }

    @Test
    void scissorAndNotificationsFollowTheSlotInARow() {
        place(Orientation.HORIZONTAL, HudAnchor.TOP_LEFT, 4, 6, 0.5f);
        render(1, 2, ALL);
        assertEquals(List.of(41, 7, 52, 18), drawn("scissor").get(1).args.subList(1, 5));
        at(drawn(".*notif.*").get(0), 53.875f, 21.5f);
        at(drawn(".*notif.*").get(1), 53.875f, 27.5f);
    }

    @Test
    void activeAndMissingSlotHookLoggedOnce() {
        // The count of split pieces minus one counts occurrences: two renders at start logged the
        // message once.
        assertEquals(1, firstLog.split("Mixin de PartyOverlay activo", -1).length - 1);
        CONFIG.orientation = Orientation.HORIZONTAL;
        noHook = true;
        String log = TestHost.logOf(() -> {
            render(0, 0, ALL);
            render(0, 0, ALL);
        });
        // With slotOffset never called, end warns about indexOffsetY only once across two renders.
        assertEquals(1, log.split("indexOffsetY", -1).length - 1);
    }
}
