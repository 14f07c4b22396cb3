package io.github.callevan.cobblepartyhud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Ajustes del HUD guardados en cobblepartyhud.json del directorio de configuración; puede editarse a mano. */
public final class PartyHudConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Path PATH = Services.PLATFORM.getConfigDir().resolve("cobblepartyhud.json");

    /** Punto de anclaje del HUD en una rejilla 3x3. */
    public enum HudAnchor {
        TOP_LEFT(0, 0), TOP(1, 0), TOP_RIGHT(2, 0),
        LEFT(0, 1), CENTER(1, 1), RIGHT(2, 1),
        BOTTOM_LEFT(0, 2), BOTTOM(1, 2), BOTTOM_RIGHT(2, 2);

        public final int column;
        public final int row;

        HudAnchor(int column, int row) {
            this.column = column;
            this.row = row;
        }

        public static HudAnchor of(int column, int row) {
            // The index row * 3 + column follows the declaration order; for example, (2, 1) gives
            // 5, which is RIGHT. Column and row must be 0 to 2.
            return values()[row * 3 + column];
        }
    }

    public enum Orientation { VERTICAL, HORIZONTAL }

    /** Con menos de 6 Pokémon, el extremo libre donde apelotonar las ranuras. */
    public enum Alignment {
        /**
         * For example, with 4 Pokémon and 2 free slots, CENTER leaves 1 free slot before the
         * first.
         */
        START(0f), CENTER(0.5f), END(1f);

        /** Fracción del espacio sobrante que queda antes de la primera ranura. */
        public final float freeBefore;

        Alignment(float freeBefore) {
            this.freeBefore = freeBefore;
        }

        public Alignment next() {
            // The cycle is START, CENTER, END, then back to START.
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /** Texto de ayuda que se guarda en el archivo para explicar los ajustes. */
    private String _info = "Lo más cómodo es la pantalla \"Mover y escalar HUD\" (tecla Y, o el botón de configuración "
            + "de Mod Menu en Fabric o de la lista de mods en NeoForge). enabled: false deja el HUD de party como en Cobblemon. "
            + "hudAnchor: TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM o BOTTOM_RIGHT (LEFT es el sitio original). "
            + "hudOffsetX/hudOffsetY lo separan de ese punto (en píxeles de la interfaz) y hudScale es su tamaño (0.5 a 2). "
            + "orientation: VERTICAL (como Cobblemon) u HORIZONTAL (los 6 en fila). "
            + "alignment, con menos de 6 Pokémon: START (izquierda/arriba, cada uno en su ranura), CENTER o END (derecha/abajo). "
            + "slotColors: color de cada ranura, de la 1 a la 6, en #RRGGBB (#FFFFFF = sin color). "
            + "slotOpacity: opacidad de las ranuras en % (30 a 100). "
            + "selectedColor: color fijo del Pokémon seleccionado (#RRGGBB), o vacío para el automático (el de su ranura, más claro).";

    /**
     * Gson builds the object with the no-arg constructor, so keys missing from the file keep these
     * defaults. An explicit null is handled in sanitized.
     */
    public boolean enabled = true;
    public HudAnchor hudAnchor = HudAnchor.LEFT;
    public int hudOffsetX = 0;
    public int hudOffsetY = 0;
    public float hudScale = 1.0f;
    public Orientation orientation = Orientation.VERTICAL;
    public Alignment alignment = Alignment.START;
    public String[] slotColors = {"#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"};
    /** Opacidad de las ranuras en % (30 a 100). */
    public int slotOpacity = 100;
    /** Vacío = el Pokémon seleccionado vuelve a ser el automático (el de su ranura, más claro). */
    public String selectedColor = "";

    private static final int SLOTS = 6;

    /** Desplazamiento máximo, en píxeles de la interfaz, en cada sentido. */
    public static final int MAX_OFFSET = 999;
    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 2.0f;

    /** Blanco = sin color. */
    public static final int NO_COLOR = 0xFFFFFF;

    /** Opacidad mínima de las ranuras, en %. */
    public static final int MIN_OPACITY = 30;

    /**
     * These caches are transient, so Gson skips them. sanitized fills them, and slotColor and
     * setSlotColor rely on that.
     */
    private transient int[] slotRgb;
    private transient Integer selectedRgb;

    public static PartyHudConfig load() {
        PartyHudConfig config = new PartyHudConfig();
        if (Files.exists(PATH)) {
            try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
                PartyHudConfig read = GSON.fromJson(reader, PartyHudConfig.class);
                if (read != null) {
                    // The help text from the file is always replaced with the one in code.
                    read._info = config._info; // conserva el texto de ayuda actual
                    config = read;
                }
            } catch (IOException | JsonParseException e) {
                CobblePartyHud.LOGGER.warn("No se pudo leer {}; se usan los valores por defecto", PATH, e);
                // A read or parse failure returns defaults without saving, so the unreadable file
                // stays on disk to be fixed by hand.
                return config.sanitized();
            }
        }
        config = config.sanitized();
        // Saving after sanitizing writes normalised colours and clamped numbers over what was
        // read, and creates the file if it was missing.
        config.save();
        return config;
    }

    /** Restablece posición, escala, orientación y alineación por defecto. */
    public void reset() {
        // reset leaves enabled, colours and opacity unchanged and does not save.
        orientation = Orientation.VERTICAL;
        alignment = Alignment.START;
        hudAnchor = HudAnchor.LEFT;
        hudOffsetX = 0;
        hudOffsetY = 0;
        hudScale = 1.0f;
    }

    /** Deja los campos a prueba de archivos incompletos o creativos. */
    private PartyHudConfig sanitized() {
        if (this.hudAnchor == null) {
            this.hudAnchor = HudAnchor.LEFT;
        }
        if (this.orientation == null) {
            this.orientation = Orientation.VERTICAL;
        }
        if (this.alignment == null) {
            this.alignment = Alignment.START;
        }
        // Seis ranuras fijas: un archivo con menos se rellena de blanco; con más sobra.
        String[] colors = new String[SLOTS];
        this.slotRgb = new int[SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            // Missing, null or unreadable entries become NO_COLOR, and entries past the sixth are
            // dropped.
            Integer rgb = this.slotColors != null && i < this.slotColors.length
                    ? parseColor(this.slotColors[i]) : null;
            this.slotRgb[i] = rgb != null ? rgb : NO_COLOR;
            // The stored text is normalised, so " ff8800" is saved as "#FF8800".
            colors[i] = formatColor(this.slotRgb[i]);
        }
        this.slotColors = colors;
        this.slotOpacity = Math.clamp(this.slotOpacity, MIN_OPACITY, 100);
        // An empty or unreadable selectedColor becomes null and is stored as "", which means
        // automatic.
        setSelectedColor(parseColor(this.selectedColor));
        this.hudOffsetX = Math.clamp(this.hudOffsetX, -MAX_OFFSET, MAX_OFFSET);
        this.hudOffsetY = Math.clamp(this.hudOffsetY, -MAX_OFFSET, MAX_OFFSET);
        // The NaN check is needed because Math.clamp returns NaN for a NaN value. Infinite values
        // are clamped normally.
        this.hudScale = Float.isNaN(this.hudScale)
                ? 1.0f : Math.clamp(this.hudScale, MIN_SCALE, MAX_SCALE);
        return this;
    }

    /** Color de la ranura (0-based) en RGB. */
    public int slotColor(int slot) {
        return slotRgb[slot];
    }

    public void setSlotColor(int slot, int rgb) {
        // Alpha bits are dropped: 0x80FF0000 is stored as "#FF0000". The int and text forms are
        // always updated together.
        this.slotRgb[slot] = rgb & 0xFFFFFF;
        this.slotColors[slot] = formatColor(this.slotRgb[slot]);
    }

    /** null significa que el seleccionado usa el automático (el de su ranura, más claro). */
    public Integer selectedColor() {
        return selectedRgb;
    }

    public void setSelectedColor(Integer rgb) {
        this.selectedRgb = rgb == null ? null : rgb & 0xFFFFFF;
        this.selectedColor = selectedRgb == null ? "" : formatColor(selectedRgb);
    }

    /** #RRGGBB tolerante (con o sin almohadilla), o null si no se entiende. */
    public static Integer parseColor(String text) {
        if (text == null) {
            return null;
        }
        String hex = text.strip();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        // Exactly six hex digits are accepted, so short "#FFF" or eight-digit forms give null.
        if (!hex.matches("[0-9a-fA-F]{6}")) {
            return null;
        }
        return Integer.parseInt(hex, 16);
    }

    public static String formatColor(int rgb) {
        // %06X pads with zeros: 0xFF is written as "#0000FF".
        return String.format("#%06X", rgb & 0xFFFFFF);
    }

    public void save() {
        try {
            // The directory is created when missing. Errors are only logged, so the settings in
            // memory stay in use.
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            CobblePartyHud.LOGGER.warn("No se pudo guardar {}", PATH, e);
        }
    }
}
