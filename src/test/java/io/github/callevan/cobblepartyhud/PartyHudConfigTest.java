/*
 * Writes JSON into the config file and reloads it through PartyHudConfig.load to check how each
 * field is repaired. Unknown enum names and nulls fall back to defaults, bad colours become
 * #FFFFFF, numbers are clamped to their ranges, and the normalised result is written back. A file
 * that does not parse leaves the defaults in use and is not rewritten. TestHost.startFabric runs
 * first so the config file's location is set.
 */
package io.github.callevan.cobblepartyhud;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.callevan.cobblepartyhud.PartyHudConfig.Alignment;
import io.github.callevan.cobblepartyhud.PartyHudConfig.HudAnchor;
import io.github.callevan.cobblepartyhud.PartyHudConfig.Orientation;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 5: config/cobblepartyhud.json read, repaired and written back at start. */
class PartyHudConfigTest {

    @BeforeAll
    static void start() {
        TestHost.startFabric();
    }

    /**
     * Overwrites the shared file, so each input replaces whatever the mod or an earlier test
     * saved.
     */
    private static PartyHudConfig load(String json) throws Exception {
        Files.writeString(TestHost.configFile(), json);
        return PartyHudConfig.load();
    }

    @Test
    void configFileIsRepairedAndWrittenBackNormalised() throws Exception {
        PartyHudConfig config = load("""
                {"_info": "old help", "hudAnchor": "NOWHERE", "orientation": null, "alignment": "SIDEWAYS",
                 "slotColors": [" ff8800", "#FFF", "#12345678", null], "hudOffsetX": 5000, "hudOffsetY": -5000,
                 "hudScale": NaN, "slotOpacity": 5, "selectedColor": "red"}""");
        assertEquals(HudAnchor.LEFT, config.hudAnchor);
        assertEquals(Orientation.VERTICAL, config.orientation);
        assertEquals(Alignment.START, config.alignment);
        // " ff8800" is trimmed, upper-cased and given a leading #. "#12345678" and null become
        // #FFFFFF, and the list is padded out to six entries.
        assertArrayEquals(new String[]{"#FF8800", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"},
                config.slotColors);
        assertEquals(0xFF8800, config.slotColor(0));
        // Offsets clamp to 999 and −999, and a NaN scale falls back to 1. slotOpacity 5 becomes
        // 30, and "red" gives no selected colour.
        assertEquals(999, config.hudOffsetX);
        assertEquals(-999, config.hudOffsetY);
        assertEquals(1.0f, config.hudScale);
        assertEquals(30, config.slotOpacity);
        assertNull(config.selectedColor());
        String saved = Files.readString(TestHost.configFile());
        assertTrue(saved.contains("\"#FF8800\"") && saved.contains("\"hudOffsetY\": -999"), saved);
        // The _info help is rewritten from the current text, and the old one is dropped.
        assertTrue(saved.contains("Mover y escalar HUD") && !saved.contains("old help"), saved);
    }

    @Test
    void missingKeysKeepDefaultsAndOutOfRangeValuesAreClamped() throws Exception {
        PartyHudConfig config = load("""
                {"hudScale": 7, "slotOpacity": 250, "selectedColor": "#abcdef",
                 "slotColors": ["1", "2", "3", "4", "5", "6", "#00ff00"]}""");
        // Scale 7 clamps to 2 and opacity 250 to 100; below, a scale of 0.1 rises to 0.5.
        assertEquals(2.0f, config.hudScale);
        assertEquals(100, config.slotOpacity);
        assertEquals(0xABCDEF, config.selectedColor());
        // The seventh colour is dropped, and keys that are absent keep their defaults.
        assertEquals(6, config.slotColors.length);
        assertTrue(config.enabled);
        assertEquals(HudAnchor.LEFT, config.hudAnchor);
        PartyHudConfig small = load("{\"hudScale\": 0.1, \"slotColors\": null}");
        assertEquals(0.5f, small.hudScale);
        // A null slotColors is refilled with six #FFFFFF.
        assertEquals("#FFFFFF", small.slotColors[5]);
    }

    @Test
    void unreadableFileLeavesDefaultsInUseAndTheFileUntouched() throws Exception {
        // Cut off mid-value, so parsing fails and enabled false never applies.
        String broken = "{\"enabled\": false, \"hudScale\": ";
        PartyHudConfig config = load(broken);
        assertTrue(config.enabled);
        assertEquals(1.0f, config.hudScale);
        assertEquals(broken, Files.readString(TestHost.configFile()));
    }
}
