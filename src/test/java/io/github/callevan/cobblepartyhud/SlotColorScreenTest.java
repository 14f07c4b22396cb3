/*
 * Tests the slot colour screen, opened from the HUD editor's "Colours" button, by pressing its
 * widgets and reading the shared CONFIG. Fabric is started once for the class, and before each
 * test the editor is reopened on a 427×240 GUI at scale 2, so the fixed click points in the class
 * comment land on the same controls. The tests cover three things: swatch, slider and hex edits
 * apply at once and are saved on Done; the selected slot's colour is either automatic or fixed;
 * and "All" and the resets act on every slot.
 */
package io.github.callevan.cobblepartyhud;

import static io.github.callevan.cobblepartyhud.CobblePartyHud.CONFIG;
import static io.github.callevan.cobblepartyhud.TestHost.CLIENT;
import static io.github.callevan.cobblepartyhud.TestHost.click;
import static io.github.callevan.cobblepartyhud.TestHost.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.class_342;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Job 11 on a 427×240 GUI: the panel's corner is (63, 29), the preset 0xE04848 at (121, 70), the
 * sliders' 0 at x 67 with R, G, B and opacity at y 92, 114, 136 and 158.
 */
class SlotColorScreenTest {

    @BeforeAll
    static void start() {
        TestHost.startFabric();
    }

    @BeforeEach
    void openFromTheEditor() {
        // The window is resized first because method_1507 lays the new screen out at the window's
        // scaled size.
        CLIENT.method_22683().resize(427, 240, 2);
        CLIENT.method_1507(new HudEditScreen(null));
        click("Colours");
    }

    private static class_342 hex() {
        return (class_342) widget("Hex");
    }

    @Test
    void slotColourBySwatchSliderOrHexAppliesAtOnceAndSavesOnClose() throws Exception {
        // Button "2" edits the slot that CONFIG indexes as 1.
        click("2");
        click(121, 70);
        assertEquals(0xE04848, CONFIG.slotColor(1));
        assertEquals("#E04848", hex().method_1882());
        // The G slider's 0 end turns 0xE04848 into 0xE00048.
        click(67, 114);
        assertEquals(0xE00048, CONFIG.slotColor(1));
        assertEquals("#E00048", hex().method_1882());
        click(250, 105);
        // Seven Backspaces clear the seven characters of "#E00048".
        for (int i = 0; i < 7; i++) {
            CLIENT.field_1755.method_25404(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        }
        "#00FF0".chars().forEach(c -> CLIENT.field_1755.method_25400((char) c, 0));
        // "#00FF0" has only five hex digits, so the slot keeps its last complete colour.
        assertEquals(0xE00048, CONFIG.slotColor(1), "half-typed");
        // The sixth digit completes "#00FF00", which is applied at once, and the slider labels
        // follow it.
        CLIENT.field_1755.method_25400('0', 0);
        assertEquals(0x00FF00, CONFIG.slotColor(1));
        assertEquals("R: 0", widget("R: 0").method_25369().getString());
        widget("G: 255");
        // The opacity slider's 0 end gives an opacity of 30.
        click(67, 158);
        assertEquals(30, CONFIG.slotOpacity);
        widget("Opacity: 30%");
        // Slot index 0 was never edited and stays white.
        assertEquals(0xFFFFFF, CONFIG.slotColor(0));
        click("Done");
        assertInstanceOf(HudEditScreen.class, CLIENT.field_1755);
        String saved = Files.readString(TestHost.configFile());
        // Closing writes the hex string and the opacity to the config file.
        assertTrue(saved.contains("\"#00FF00\"") && saved.contains("\"slotOpacity\": 30"), saved);
    }

    @Test
    void selectedSlotColourIsAutomaticOrFixed() {
        click("Selected");
        // The chosen "Selected" button is no longer active, so clicks on it are ignored.
        assertFalse(widget("Selected").field_22763);
        click("Colour: automatic");
        // Switching to a fixed colour starts the selected slot at 0xF0D040.
        assertEquals(0xF0D040, CONFIG.selectedColor());
        click("Reset slot");
        // A null selected colour means automatic.
        assertNull(CONFIG.selectedColor());
        click(67, 92);
        // From automatic, the R slider's 0 end starts from white, 0xFFFFFF, and gives 0x00FFFF.
        assertEquals(0x00FFFF, CONFIG.selectedColor(), "a slider leaves automatic, starting from white");
        widget("Colour: fixed");
        assertEquals("#00FFFF", hex().method_1882());
        assertEquals(0xFFFFFF, CONFIG.slotColor(0));
    }

    @Test
    void allColoursEverySlotAndResetsRestoreWhite() {
        click("All");
        click(121, 70);
        // With "All" chosen, one swatch colours all six slots.
        for (int slot = 0; slot < 6; slot++) {
            assertEquals(0xE04848, CONFIG.slotColor(slot));
        }
        click("1");
        // "Reset slot" clears only the slot that is chosen, index 0.
        click("Reset slot");
        assertEquals(0xFFFFFF, CONFIG.slotColor(0));
        assertEquals(0xE04848, CONFIG.slotColor(1));
        // The opacity is lowered here so that "Reset all" has a change to undo.
        click(67, 158);
        CONFIG.setSelectedColor(0x123456);
        click("Reset all");
        assertEquals(0xFFFFFF, CONFIG.slotColor(1));
        assertEquals(100, CONFIG.slotOpacity);
        assertNull(CONFIG.selectedColor());
        // After "Reset all" the hex field shows white again.
        assertEquals("#FFFFFF", hex().method_1882());
    }
}
