/*
 * Each test starts from a reset config with the HUD on, slots 0 and 1 filled, and a fresh
 * HudEditScreen as the current screen. Input reaches the editor only through its own mouse, scroll
 * and key methods, and buttons are pressed by label through TestHost.click, so the label text is
 * checked as well. Results are read from CONFIG and from PartyHudTransform's bounds and position,
 * which depend only on the config and the screen size.
 */
package io.github.callevan.cobblepartyhud;

import static io.github.callevan.cobblepartyhud.CobblePartyHud.CONFIG;
import static io.github.callevan.cobblepartyhud.TestHost.CLIENT;
import static io.github.callevan.cobblepartyhud.TestHost.click;
import static io.github.callevan.cobblepartyhud.TestHost.widget;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.callevan.cobblepartyhud.PartyHudConfig.Alignment;
import io.github.callevan.cobblepartyhud.PartyHudConfig.HudAnchor;
import io.github.callevan.cobblepartyhud.PartyHudConfig.Orientation;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Jobs 6 to 10: the editor on a 427×240 GUI, where the vertical bar's box is (0, 20, 68, 200) and the
 * buttons' rows start at y 136, x 62.
 */
class HudEditScreenTest {

    private static class_437 screen;

    @BeforeAll
    static void start() {
        TestHost.startFabric();
    }

    @BeforeEach
    void openEditor() {
        // Set before the editor opens so its layout is built for this size.
        CLIENT.method_22683().resize(427, 240, 2);
        CONFIG.reset();
        CONFIG.enabled = true;
        // A non-empty party, so no empty-party hint interferes with the layout.
        TestHost.party(0, 1);
        CLIENT.method_1507(new HudEditScreen(null));
        screen = CLIENT.field_1755;
    }

    private static void drag(double fromX, double fromY, double toX, double toY) {
        screen.method_25402(fromX, fromY, 0);
        // Press, drag and release in that order, with the drag's delta covering the whole move, as
        // one gesture.
        screen.method_25403(toX, toY, 0, toX - fromX, toY - fromY);
        screen.method_25406(toX, toY, 0);
    }

    private static int[] box() {
        return PartyHudTransform.bounds(CONFIG, 427, 240);
    }

    @Test
    void dragMovesTheBarAndStoresTheNearestAnchor() {
        // Dragging 390 to the right carries the bar to the right side at mid-height, stored as
        // RIGHT with zero offsets. On an 854×480 screen that gives x 854 − 68 = 786 and y (480 −
        // 200) / 2 = 140.
        drag(10, 30, 400, 30);
        assertEquals(HudAnchor.RIGHT, CONFIG.hudAnchor);
        assertEquals(0, CONFIG.hudOffsetX);
        assertEquals(0, CONFIG.hudOffsetY);
        assertArrayEquals(new int[]{786, 140, 68, 200}, PartyHudTransform.bounds(CONFIG, 854, 480));
    }

    @Test
    void aButtonPressOrADisabledHudNeverStartsADrag() {
        CONFIG.hudOffsetY = -10;
        // (65, 140) lies both inside the box and on the Reset button's row; the button takes the
        // press and clears the −10 offset, and no drag starts.
        drag(65, 140, 300, 140);
        assertEquals(0, CONFIG.hudOffsetY, "Reset, under the box, took the press");
        assertEquals(HudAnchor.LEFT, CONFIG.hudAnchor);
        // With the HUD off, a press inside the box no longer moves it.
        click("HUD: On");
        drag(10, 30, 300, 30);
        assertEquals(HudAnchor.LEFT, CONFIG.hudAnchor);
    }

    @Test
    void anchorsByThirdsAndKeepsTheBarOnScreen() {
        // A 68-wide box at x 66 on a 300 screen has its centre at 100, exactly on the first
        // third's bound, and is taken as CENTER. Its offset is 66 minus the centred x (300 − 68) /
        // 2 = 116, giving −50.
        PartyHudTransform.anchorAt(CONFIG, 300, 300, 66, 0, 68, 200);
        assertEquals(HudAnchor.CENTER, CONFIG.hudAnchor, "a centre on a third's bound is the middle");
        assertEquals(-50, CONFIG.hudOffsetX);
        assertArrayEquals(new int[]{66, 0}, PartyHudTransform.position(CONFIG, 300, 300, 68, 200));
        // Offsets here count inward from the right and bottom edges: 300 − 68 − 220 = 12 and 300 −
        // 40 − 250 = 10.
        PartyHudTransform.anchorAt(CONFIG, 300, 300, 220, 250, 68, 40);
        assertEquals(HudAnchor.BOTTOM_RIGHT, CONFIG.hudAnchor);
        assertEquals(12, CONFIG.hudOffsetX);
        assertEquals(10, CONFIG.hudOffsetY);
        // −999 would push the box past the right edge, so position clamps it to x 232. On a 50×50
        // screen the box is larger than the screen and lands at 0, 0.
        CONFIG.hudOffsetX = -999;
        assertArrayEquals(new int[]{232, 250}, PartyHudTransform.position(CONFIG, 300, 300, 68, 40));
        assertArrayEquals(new int[]{0, 0}, PartyHudTransform.position(CONFIG, 50, 50, 68, 200));
    }

    @Test
    void scrollScalesByTenthsWithinBoundsShrinkingToFit() {
        screen.method_25401(10, 30, 0, 1);
        assertEquals(1.1f, CONFIG.hudScale);
        for (int i = 0; i < 5; i++) {
            screen.method_25401(10, 30, 0, 1);
        }
        // Stops at 1.2 because scale 1.3 would make the 200-high bar 260, more than the 240
        // height.
        assertEquals(1.2f, CONFIG.hudScale, "1.3 makes the bar 260 high");
        for (int i = 0; i < 12; i++) {
            screen.method_25401(10, 30, 0, -1);
        }
        // Twelve steps down from 1.2 stop at the floor of 0.5.
        assertEquals(0.5f, CONFIG.hudScale);
        // A scroll with only a horizontal amount is not handled, and with the HUD off scrolling
        // changes nothing.
        assertFalse(screen.method_25401(10, 30, 1, 0));
        CONFIG.enabled = false;
        assertFalse(screen.method_25401(10, 30, 0, 1));
        assertEquals(0.5f, CONFIG.hudScale);
    }

    @Test
    void arrowKeysNudgeOneOrTenWithShiftAndEscClosesAndSaves() throws Exception {
        // Right adds 1 to x and Shift+Down adds 10 to y, moving the box from 0, 20 to 1, 30. Three
        // Lefts would reach x −2, but the box stays at 0.
        screen.method_25404(GLFW.GLFW_KEY_RIGHT, 0, 0);
        screen.method_25404(GLFW.GLFW_KEY_DOWN, 0, GLFW.GLFW_MOD_SHIFT);
        assertArrayEquals(new int[]{1, 30}, new int[]{box()[0], box()[1]});
        for (int i = 0; i < 3; i++) {
            screen.method_25404(GLFW.GLFW_KEY_LEFT, 0, 0);
        }
        assertEquals(0, box()[0]);
        // A key the editor does not use returns false, so it passes on.
        assertFalse(screen.method_25404(GLFW.GLFW_KEY_A, 0, 0));
        screen.method_25404(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(CLIENT.field_1755);
        assertTrue(Files.readString(TestHost.configFile()).contains("\"hudOffsetY\": 10"));
    }

    @Test
    void buttonsTurnAlignResetToggleAndOpenColours() {
        // Labels show the current value, so clicking "Vertical" turns the bar horizontal. At scale
        // 1 the row would be 428 wide, so scale drops to 0.9 and the width becomes 385.
        click("Vertical");
        assertEquals(Orientation.HORIZONTAL, CONFIG.orientation);
        assertEquals(0.9f, CONFIG.hudScale, "a row of 428 doesn't fit 427");
        assertArrayEquals(new int[]{0, 20, 385, 27}, box());
        click("Align: left");
        assertEquals(Alignment.CENTER, CONFIG.alignment);
        click("Align: centre");
        click("Horizontal");
        // Once the bar is vertical again, the alignment label uses vertical terms.
        assertEquals("Align: bottom", widget("Align: bottom").method_25369().getString());
        click("Reset");
        assertEquals(List.of(Orientation.VERTICAL, Alignment.START, HudAnchor.LEFT, 1.0f),
                List.of(CONFIG.orientation, CONFIG.alignment, CONFIG.hudAnchor, CONFIG.hudScale));
        click("HUD: On");
        // With the HUD off, only Reset and Done stay active.
        assertFalse(widget("Vertical").field_22763 || widget("Align: top").field_22763
                || widget("Colours").field_22763);
        assertTrue(widget("Reset").field_22763 && widget("Done").field_22763);
        click("HUD: Off");
        click("Colours");
        assertInstanceOf(SlotColorScreen.class, CLIENT.field_1755);
        // Done on the colour screen returns to the editor that opened it.
        click("Done");
        assertInstanceOf(HudEditScreen.class, CLIENT.field_1755);
    }

    @Test
    void hintSaysWhyNoHudShows() {
        assertTrue(TestHost.render().contains("The party overlay hook hasn't run: is Cobblemon installed?"));
        TestHost.party();
        assertTrue(TestHost.render().contains("Your party is empty: the bar shows once it holds a Pokémon"));
        CONFIG.enabled = false;
        assertTrue(TestHost.render().contains("The HUD is off: Cobblemon draws its own party bar"));
        CONFIG.enabled = true;
        TestHost.party(0);
        class_332 graphics = new class_332();
        // A begin and end pair counts as the overlay hook having run; with the HUD on and a filled
        // party, that leaves no hint among the nine texts.
        PartyHudTransform.begin(graphics);
        PartyHudTransform.end(graphics);
        assertEquals(9, TestHost.render().size(), "six labels, title, help, scale and no hint");
    }
}
