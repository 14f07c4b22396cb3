/*
 * Lets the player reposition and rescale the party HUD in place. The screen draws no background,
 * so the real HUD stays visible, and it outlines the HUD's box on top. Left-drag, arrow keys and
 * the scroll wheel move or scale the HUD, and two rows of three buttons toggle options. Every edit
 * writes straight into the shared CobblePartyHud.CONFIG. Positions are handled in HUD units, so
 * mouse coordinates are converted through PartyHudTransform. Each move goes through moveTo, which
 * keeps the box on screen, and the config is written to disk only in method_25432.
 */
package io.github.callevan.cobblepartyhud;

import com.cobblemon.mod.common.client.CobblemonClient;

import io.github.callevan.cobblepartyhud.PartyHudConfig.Orientation;

import java.util.Locale;
import java.util.Objects;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.lwjgl.glfw.GLFW;

/** Pantalla para mover y escalar el HUD con el ratón. */
public class HudEditScreen extends class_437 {

    /**
     * A row is three buttons plus two 4-unit gaps: 98*3+8 = 302 wide.
     */
    private static final int BUTTON_WIDTH = 98;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * One scroll notch, and one step of shrinkToFit.
     */
    private static final float SCALE_STEP = 0.1f;

    private static final int OUTLINE = 0xFFFFFFFF;
    /**
     * Same white with alpha 0xA0, used when the cursor is neither over the box nor dragging it.
     */
    private static final int OUTLINE_IDLE = 0xA0FFFFFF;

    private final class_437 parent;
    /**
     * Kept as a field so the orientation button can relabel it, because the alignment wording
     * depends on orientation.
     */
    private class_4185 alignment;

    /**
     * Set by a left click inside the box, and cleared on any button release or when the HUD is
     * toggled.
     */
    private boolean dragging;
    /**
     * grabX/grabY are the cursor's offset from the box's top-left corner, in HUD units, so a drag
     * does not snap the corner to the cursor.
     */
    private double grabX;
    private double grabY;

    public HudEditScreen(class_437 parent) {
        super(class_2561.method_43471("cobblepartyhud.edit.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int y = this.field_22790 / 2 + 16;
        // Centres the 302-wide row. With a width of 400, left = 200 - 151 = 49, giving buttons at
        // 49, 151 and 253.
        int left = this.field_22789 / 2 - (BUTTON_WIDTH * 3 + 8) / 2;

        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("cobblepartyhud.edit.reset"), b -> {
                            CobblePartyHud.CONFIG.reset();
                            // Reset changes orientation and alignment, which affects two other
                            // labels, so the whole screen is refreshed here instead of one label.
                            this.method_41843();
                        })
                .method_46434(left, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());

        class_4185 orientation = this.method_37063(class_4185.method_46430(
                        orientationLabel(), b -> {
                            PartyHudConfig cfg = CobblePartyHud.CONFIG;
                            // Remembers the old top-left corner so the HUD keeps its visual
                            // anchor. A 30x180 vertical box at (10,50) becomes a 180x30 row placed
                            // at (10,50), clamped if needed.
                            int[] before = bounds();
                            cfg.orientation = cfg.orientation == Orientation.VERTICAL
                                    ? Orientation.HORIZONTAL : Orientation.VERTICAL;
                            // A horizontal row may be wider than the screen, so the scale is
                            // reduced before the box is placed.
                            shrinkToFit();
                            int[] after = bounds();
                            moveTo(before[0], before[1], after[2], after[3]); // mismo ancla visual
                            b.method_25355(orientationLabel());
                            // The alignment wording switches between left/right and top/bottom
                            // with the orientation.
                            alignment.method_25355(alignmentLabel());
                        })
                .method_46434(left + BUTTON_WIDTH + 4, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
        // Orientation, alignment and colors are inactive while the HUD is disabled. Reset, done
        // and the enabled toggle always stay usable.
        orientation.field_22763 = CobblePartyHud.CONFIG.enabled;

        this.method_37063(class_4185.method_46430(
                        class_5244.field_24334, b -> this.method_25419())
                .method_46434(left + (BUTTON_WIDTH + 4) * 2, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());

        this.method_37063(class_4185.method_46430(enabledLabel(), b -> {
                    CobblePartyHud.CONFIG.enabled = !CobblePartyHud.CONFIG.enabled;
                    // Drops any drag in progress so that a disabled HUD cannot keep moving.
                    this.dragging = false;
                    this.method_41843();
                })
                .method_46434(left, y + BUTTON_HEIGHT + 4, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());

        this.alignment = this.method_37063(class_4185.method_46430(
                        alignmentLabel(), b -> {
                            CobblePartyHud.CONFIG.alignment = CobblePartyHud.CONFIG.alignment.next();
                            b.method_25355(alignmentLabel());
                        })
                .method_46434(left + BUTTON_WIDTH + 4, y + BUTTON_HEIGHT + 4,
                        BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
        this.alignment.field_22763 = CobblePartyHud.CONFIG.enabled;

        class_4185 colors = this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("cobblepartyhud.edit.colors"),
                        b -> this.field_22787.method_1507(new SlotColorScreen(this)))
                .method_46434(left + (BUTTON_WIDTH + 4) * 2, y + BUTTON_HEIGHT + 4,
                        BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
        colors.field_22763 = CobblePartyHud.CONFIG.enabled;
    }

    private static class_2561 enabledLabel() {
        return class_2561.method_43471(CobblePartyHud.CONFIG.enabled
                ? "cobblepartyhud.edit.on" : "cobblepartyhud.edit.off");
    }

    private static class_2561 orientationLabel() {
        return class_2561.method_43471(CobblePartyHud.CONFIG.orientation == Orientation.HORIZONTAL
                ? "cobblepartyhud.edit.horizontal" : "cobblepartyhud.edit.vertical");
    }

    /** Etiqueta según la orientación: izquierda/derecha o arriba/abajo. */
    private static class_2561 alignmentLabel() {
        PartyHudConfig cfg = CobblePartyHud.CONFIG;
        boolean horizontal = cfg.orientation == Orientation.HORIZONTAL;
        String side = switch (cfg.alignment) {
            case START -> horizontal ? "left" : "top";
            case CENTER -> "center";
            case END -> horizontal ? "right" : "bottom";
        };
        return class_2561.method_43469("cobblepartyhud.edit.alignment",
                class_2561.method_43471("cobblepartyhud.edit.alignment." + side));
    }

    /** Baja la escala hasta que la barra quepa en pantalla. */
    private void shrinkToFit() {
        PartyHudConfig cfg = CobblePartyHud.CONFIG;
        int[] screen = PartyHudTransform.hudScreenSize();
        while (cfg.hudScale > PartyHudConfig.MIN_SCALE && !fits(screen)) {
            cfg.hudScale = Math.round((cfg.hudScale - SCALE_STEP) * 10f) / 10f;
        }
    }

    private boolean fits(int[] screen) {
        int[] box = bounds();
        // Only the size is compared with the screen. The position is clamped afterwards by moveTo.
        return box[2] <= screen[0] && box[3] <= screen[1];
    }

    /** Caja del HUD en unidades HUD: x, y, ancho, alto. */
    private int[] bounds() {
        int[] screen = PartyHudTransform.hudScreenSize();
        return PartyHudTransform.bounds(CobblePartyHud.CONFIG, screen[0], screen[1]);
    }

    /** Convierte una coordenada de pantalla a unidades HUD. */
    private static double toHud(double screen) {
        return screen * PartyHudTransform.hudUnitsPerScreenUnit();
    }

    private boolean isOver(int[] box, double mouseX, double mouseY) {
        double x = toHud(mouseX), y = toHud(mouseY);
        // Half-open box: the right and bottom edges are outside.
        return x >= box[0] && x < box[0] + box[2] && y >= box[1] && y < box[1] + box[3];
    }

    private void moveTo(int x, int y, int w, int h) {
        int[] screen = PartyHudTransform.hudScreenSize();
        // Math.max(0, …) keeps the upper bound at or above 0 when the box is larger than the
        // screen, since Math.clamp throws if min > max.
        x = Math.clamp(x, 0, Math.max(0, screen[0] - w));
        y = Math.clamp(y, 0, Math.max(0, screen[1] - h));
        PartyHudTransform.anchorAt(CobblePartyHud.CONFIG, screen[0], screen[1], x, y, w, h);
    }

    /** Pantalla totalmente transparente que deja ver el HUD real debajo. */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        PartyHudConfig cfg = CobblePartyHud.CONFIG;
        if (cfg.enabled) {
            int[] box = bounds();
            // Drawing in HUD units and scaling the result lets the outline match the HUD exactly
            // at any ratio between the two unit systems.
            float toScreen = (float) (1.0 / PartyHudTransform.hudUnitsPerScreenUnit());
            // El borde se dibuja en unidades HUD, escalado a pantalla.
            graphics.method_51448().method_22903();
            graphics.method_51448().method_22905(toScreen, toScreen, 1.0f);
            int outlineColor = dragging || isOver(box, mouseX, mouseY) ? OUTLINE : OUTLINE_IDLE;
            // Grows the rectangle by one unit on each side so the outline surrounds the HUD
            // instead of covering its edge pixels.
            graphics.method_49601(box[0] - 1, box[1] - 1, box[2] + 2, box[3] + 2, outlineColor);
            graphics.method_51448().method_22909();
        }
        // Drawn after the outline, so the buttons sit on top of it.
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        int textY = this.field_22790 / 2 - 24;
        graphics.method_27534(this.field_22793, this.field_22785,
                this.field_22789 / 2, textY, 0xFFFF55);
        graphics.method_27534(this.field_22793, class_2561.method_43471("cobblepartyhud.edit.help"),
                this.field_22789 / 2, textY + 12, 0xFFFFFF);
        // Locale.ROOT keeps the decimal point a dot in every language.
        graphics.method_27534(this.field_22793,
                class_2561.method_43469("cobblepartyhud.edit.scale", String.format(Locale.ROOT, "%.1f", cfg.hudScale)),
                this.field_22789 / 2, textY + 24, 0xAAAAAA);

        class_2561 hint = hint();
        if (hint != null) {
            graphics.method_27534(this.field_22793, hint,
                    this.field_22789 / 2, this.field_22790 / 2 + 16 + (BUTTON_HEIGHT + 4) * 2 + 4, 0xFF5555);
        }
    }

    /** Aviso cuando el HUD no se ve: desactivado, party vacía o el mixin sin ejecutar. */
    private class_2561 hint() {
        // Checked in order and the first match wins, so a disabled HUD hides the other two
        // notices.
        if (!CobblePartyHud.CONFIG.enabled) {
            return class_2561.method_43471("cobblepartyhud.edit.disabled");
        }
        boolean partyEmpty = CobblemonClient.INSTANCE.getStorage().getParty().getSlots().stream()
                .allMatch(Objects::isNull);
        if (partyEmpty) {
            return class_2561.method_43471("cobblepartyhud.edit.empty_party");
        }
        if (!PartyHudTransform.hasRun()) {
            return class_2561.method_43471("cobblepartyhud.edit.no_mixin");
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Buttons get the click first, so a button overlapping the HUD still works.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        int[] box = bounds();
        if (CobblePartyHud.CONFIG.enabled && button == 0 && isOver(box, mouseX, mouseY)) {
            this.dragging = true;
            this.grabX = toHud(mouseX) - box[0];
            this.grabY = toHud(mouseY) - box[1];
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.dragging) {
            int[] box = bounds();
            // New corner = cursor minus grab offset. Grabbed 5,8 inside the box with the cursor at
            // 100,60 gives 95,52. The size is taken from the current bounds.
            moveTo(
                    (int) Math.round(toHud(mouseX) - this.grabX),
                    (int) Math.round(toHud(mouseY) - this.grabY),
                    box[2], box[3]);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Cleared for any button, not only the left one.
        this.dragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Horizontal-only scrolling is ignored and passed on as unhandled.
        if (scrollY == 0 || !CobblePartyHud.CONFIG.enabled) {
            return false;
        }
        PartyHudConfig cfg = CobblePartyHud.CONFIG;
        // redondeado a décimas
        float scale = cfg.hudScale + (scrollY > 0 ? SCALE_STEP : -SCALE_STEP);
        // For example, 1.0 + 0.1 = 1.1. At 2.0, scrolling up stays at 2.0.
        cfg.hudScale = Math.clamp(Math.round(scale * 10f) / 10f,
                PartyHudConfig.MIN_SCALE, PartyHudConfig.MAX_SCALE);
        shrinkToFit(); // al subir la escala puede no caber ya
        int[] box = bounds();
        moveTo(box[0], box[1], box[2], box[3]); // que no se salga de la pantalla
        return true;
    }

    /** Flechas para el ajuste fino, con Mayús ×10; si el HUD está desactivado no hay nada que mover. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Shift makes each arrow press move 10 units instead of 1. Other keys fall through to
        // super.
        int step = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? 10 : 1;
        int dx = switch (keyCode) {
            case GLFW.GLFW_KEY_LEFT -> -step;
            case GLFW.GLFW_KEY_RIGHT -> step;
            default -> 0;
        };
        int dy = switch (keyCode) {
            case GLFW.GLFW_KEY_UP -> -step;
            case GLFW.GLFW_KEY_DOWN -> step;
            default -> 0;
        };
        if ((dx != 0 || dy != 0) && CobblePartyHud.CONFIG.enabled) {
            int[] box = bounds();
            moveTo(box[0] + dx, box[1] + dy, box[2], box[3]);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25432() {
        // All edits live only in the shared CONFIG until this writes them to disk.
        CobblePartyHud.CONFIG.save();
    }

    @Override
    public void method_25419() {
        // The parent is null when the screen is opened from the key, or the screen that opened it
        // otherwise; SlotColorScreen is given this screen.
        this.field_22787.method_1507(this.parent);
    }
}
