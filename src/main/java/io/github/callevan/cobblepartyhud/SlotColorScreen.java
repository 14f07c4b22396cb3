/*
 * Builds an editor screen that writes party-slot colors, a selected-slot color and slot opacity
 * straight into the shared config held by CobblePartyHud.CONFIG. Initialization lays out target
 * buttons, a preset palette, three channel sliders, a hex text field and an opacity slider, all
 * placed from one centered panel origin. Color inputs funnel into apply, which routes a color to
 * one slot, every slot or the selected-slot setting depending on target. The other inputs are then
 * brought in line through syncSliders and syncHex, and the syncing flag stops their callbacks from
 * echoing back. Changing target or mode rebuilds the whole widget set so values and highlights are
 * read afresh, and the config is saved in the removal hook.
 */
package io.github.callevan.cobblepartyhud;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

/**
 * In-game configuration for per-slot colors and opacity.
 *
 * <p>A row of party-slot swatches selects which slot the picker edits (or all at once, or the
 * selected slot); red, green, blue sliders compose the color alongside a live hex field, preset
 * palette, an opacity slider and a live preview. Every change applies immediately. Opacity is
 * held between 30 and 100.
 */
public class SlotColorScreen extends class_437 {

    /** Quick-pick palette. */
    private static final int[] PRESETS = {
            0xFFFFFF, 0x9A9A9A, 0x4A4A4A, 0xE04848, 0xF09632, 0xF0D040,
            0x48C060, 0x38C0C0, 0x4080E8, 0xA060E0, 0xF070B8, 0x8A5A30
    };

    /**
     * Edit target meaning every party slot at once; it is negative so it can never clash with a
     * slot index, which starts at 0.
     */
    private static final int ALL = -1;
    /** Edit target: the color of the selected party slot. */
    private static final int SELECTED = -2;
    /** Default selected-slot color when switching to a fixed color. */
    private static final int DEFAULT_SELECTED = 0xF0D040;
    /**
     * Panel size in GUI pixels; init centers it, and the backdrop and the bottom button row are
     * derived from it.
     */
    private static final int PANEL_WIDTH = 300;

    private static final int PANEL_HEIGHT = 182;

    private static final class_2960 SLOT_TEXTURE = class_2960
            .method_60655("cobblemon", "textures/gui/party/party_slot.png");
    private static final class_2960 SELECTED_TEXTURE = class_2960
            .method_60655("cobblemon", "textures/gui/party/party_slot_active.png");

    /**
     * Screen reopened by the close handler, so the editor returns to wherever it was opened from.
     */
    private final class_437 parent;
    /**
     * Current edit target: a slot index from 0 up to PartyHudTransform.SLOTS, or ALL or SELECTED.
     * Init never resets it, so it survives each rebuild and the new widgets are read from it.
     */
    private int target = 0;
    /**
     * Slider and hex widgets are recreated on every rebuild; these fields always point at the
     * current set, which the sync methods write into.
     */
    private ChannelSlider red;
    private ChannelSlider green;
    private ChannelSlider blue;
    private class_342 hex;
    /**
     * True while code, not the user, writes into the sliders or hex field, so their callbacks skip
     * apply and the value does not bounce back and forth.
     */
    private boolean syncing;
    /**
     * Top-left corner of the panel, set by init and reused by the backdrop and label drawing.
     */
    private int left;

    private int top;

    public SlotColorScreen(final class_437 parent) {
        super(class_2561.method_43471("cobblepartyhud.colors.title"));
        this.parent = parent;
    }

    /**
     * Every edit goes to this one shared config instance, which is why changes show on the HUD at
     * once.
     */
    private static PartyHudConfig config() {
        return CobblePartyHud.CONFIG;
    }

    /**
     * ALL has no color of its own, so it shows slot 1's color (index 0). SELECTED in auto mode
     * (null) yields NO_COLOR.
     */
    private int currentColor() {
        if (this.target == SELECTED) {
            final Integer selected = config().selectedColor();
            return selected == null ? PartyHudConfig.NO_COLOR : selected;
        }
        return config().slotColor(this.target == ALL ? 0 : this.target);
    }

    /**
     * Decides which preset swatch wears the white ring: the one whose value equals the target's
     * current color.
     */
    private boolean isCurrent(final int color) {
        // In auto mode for the selected slot, no preset is highlighted.
        if (this.target == SELECTED && config().selectedColor() == null) {
            return false;
        }
        return currentColor() == color;
    }

    @Override
    protected void method_25426() {
        // Centers the panel. The vertical position is clamped to at least 4 so a short window does
        // not push it off the top edge.
        this.left = (this.field_22789 - PANEL_WIDTH) / 2;
        this.top = Math.max(4, (this.field_22790 - PANEL_HEIGHT) / 2);

        int y = this.top + 14;
        // One numbered swatch per slot, 20 px squares placed 22 px apart. The lambdas read config
        // and target at draw time, so the swatches reflect later changes without a rebuild.
        for (int i = 0; i < PartyHudTransform.SLOTS; i++) {
            // Copy of the loop index, so each lambda captures a fixed value.
            final int slot = i;
            this.method_37063(new Swatch(this.left + i * 22, y, 20, 20,
                    String.valueOf(i + 1),
                    () -> config().slotColor(slot),
                    () -> this.target == slot,
                    ignored -> select(slot)))
                    .method_47400(class_7919.method_47407(class_2561.method_43469(
                            "cobblepartyhud.colors.slot", i + 1)));
        }
        final class_4185 selected = this.method_37063(class_4185
                .method_46430(class_2561.method_43471("cobblepartyhud.colors.selected"),
                        b -> select(SELECTED)).method_46434(this.left + 134, y, 82, 20).method_46431());
        // The button for the current target is made inactive, which shows what is chosen; select
        // rebuilds, so this state is recomputed each time.
        selected.field_22763 = this.target != SELECTED;
        selected.method_47400(class_7919.method_47407(
                class_2561.method_43471("cobblepartyhud.colors.selected.tooltip")));
        final class_4185 all = this.method_37063(class_4185
                .method_46430(class_2561.method_43471("cobblepartyhud.colors.all"),
                        b -> select(ALL)).method_46434(this.left + 218, y, 82, 20).method_46431());
        all.field_22763 = this.target != ALL;

        y = this.top + 40;
        // Presets are 16 px squares at 19 px spacing. Clicking one goes through applyAndSync, so
        // the sliders and hex field follow.
        for (int i = 0; i < PRESETS.length; i++) {
            final int color = PRESETS[i];
            final Swatch swatch = this.method_37063(new Swatch(this.left + i * 19, y, 16, 16, "",
                    () -> color,
                    () -> isCurrent(color),
                    ignored -> applyAndSync(color)));
            if (color == PartyHudConfig.NO_COLOR) {
                swatch.method_47400(class_7919.method_47407(
                        class_2561.method_43471("cobblepartyhud.colors.original")));
            }
        }

        // Initial widget values come from the target's current color, split into channels:
        // 0xF09632 gives R 240, G 150, B 50.
        final int color = currentColor();
        y = this.top + 62;
        this.red = this.method_37063(new ChannelSlider(this.left, y, "R",
                (color >> 16) & 0xFF, value -> fromSliders()));
        this.green = this.method_37063(new ChannelSlider(this.left, y + 22, "G",
                (color >> 8) & 0xFF, value -> fromSliders()));
        this.blue = this.method_37063(new ChannelSlider(this.left, y + 44, "B",
                color & 0xFF, value -> fromSliders()));

        this.hex = this.method_37063(new class_342(this.field_22793,
                this.left + 182, y + 10, 70, 16,
                class_2561.method_43471("cobblepartyhud.colors.hex")));
        this.hex.method_1880(7);
        this.hex.method_1852(PartyHudConfig.formatColor(color));
        // Text that fails to parse (null) is ignored, so a half-typed value does nothing. Only the
        // sliders are synced, so the text being typed is not rewritten. The syncing check drops
        // any callback raised while syncHex writes the text.
        this.hex.method_1863(text -> {
            final Integer parsed = PartyHudConfig.parseColor(text);
            if (parsed != null && !this.syncing) {
                apply(parsed);
                syncSliders(parsed);
            }
        });

        this.method_37063(new OpacitySlider(this.left, y + 66));

        // Selected-slot color mode: automatic, or one fixed color.
        if (this.target == SELECTED) {
            // Toggles between auto (null) and DEFAULT_SELECTED, then rebuilds so the button label
            // and slider values match the new mode.
            this.method_37063(class_4185
                    .method_46430(selectedModeLabel(), b -> {
                        config().setSelectedColor(
                                config().selectedColor() == null ? DEFAULT_SELECTED : null);
                        this.method_41843();
                    }).method_46434(this.left + 182, this.top + 138, 118, 20).method_46431());
        }

        // Bottom action row: reset the current slot, reset everything, done.
        y = this.top + PANEL_HEIGHT - 20;
        this.method_37063(class_4185
                .method_46430(class_2561.method_43471("cobblepartyhud.colors.reset_slot"), b -> {
                    // For SELECTED, reset means back to auto and a rebuild, because the mode
                    // button label changes. Other targets get NO_COLOR written and their controls
                    // synced in place.
                    if (this.target == SELECTED) {
                        config().setSelectedColor(null);
                        this.method_41843();
                    } else {
                        applyAndSync(PartyHudConfig.NO_COLOR);
                    }
                })
                .method_46434(this.left, y, 98, 20).method_46431());
        this.method_37063(class_4185
                .method_46430(class_2561.method_43471("cobblepartyhud.colors.reset_all"), b -> {
                    // A rebuild is needed here because the opacity slider reads config only when
                    // it is constructed.
                    for (int i = 0; i < PartyHudTransform.SLOTS; i++) {
                        config().setSlotColor(i, PartyHudConfig.NO_COLOR);
                    }
                    config().setSelectedColor(null);
                    config().slotOpacity = 100;
                    this.method_41843(); // rebuild sliders/hex from the restored color
                })
                .method_46434(this.left + 101, y, 98, 20).method_46431());
        this.method_37063(class_4185
                .method_46430(class_5244.field_24334, b -> this.method_25419())
                .method_46434(this.left + 202, y, 98, 20).method_46431());
    }

    /**
     * The label is fixed when the screen is built, which is why every mode change rebuilds the
     * screen.
     */
    private static class_2561 selectedModeLabel() {
        return class_2561.method_43471(config().selectedColor() == null
                ? "cobblepartyhud.colors.selected.auto"
                : "cobblepartyhud.colors.selected.fixed");
    }

    /**
     * Switching target rebuilds the screen, so every widget is reinitialized from the new target's
     * color.
     */
    private void select(final int slot) {
        this.target = slot;
        this.method_41843(); // swatch highlights + slider values refresh
    }

    /**
     * For ALL, the same value is written into each slot, so the slots lose any separate colors
     * they had.
     */
    private void apply(final int rgb) {
        if (this.target == SELECTED) {
            final boolean wasAuto = config().selectedColor() == null;
            config().setSelectedColor(rgb);
            // Switching from auto to a fixed color changes the mode button: rebuild.
            if (wasAuto) {
                this.method_41843();
            }
        } else if (this.target == ALL) {
            for (int i = 0; i < PartyHudTransform.SLOTS; i++) {
                config().setSlotColor(i, rgb);
            }
        } else {
            config().setSlotColor(this.target, rgb);
        }
    }

    /**
     * Used by sources other than the sliders (presets, slot reset). After applying, both the
     * sliders and the hex field are pushed to the new value.
     */
    private void applyAndSync(final int rgb) {
        apply(rgb);
        syncSliders(rgb);
        syncHex(rgb);
    }

    /**
     * Rebuilds the color from the three channels: R 64, G 128, B 232 gives 0x4080E8. Only the hex
     * field is synced, since the sliders are the source. Returns early while syncSliders is
     * writing channels.
     */
    private void fromSliders() {
        if (this.syncing) {
            return;
        }
        final int rgb = (this.red.channel() << 16) | (this.green.channel() << 8) | this.blue.channel();
        apply(rgb);
        syncHex(rgb);
    }

    private void syncSliders(final int rgb) {
        // The flag is raised around the writes, so any slider callback they trigger stops at the
        // check in fromSliders.
        this.syncing = true;
        this.red.setChannel((rgb >> 16) & 0xFF);
        this.green.setChannel((rgb >> 8) & 0xFF);
        this.blue.setChannel(rgb & 0xFF);
        this.syncing = false;
    }

    private void syncHex(final int rgb) {
        this.syncing = true;
        this.hex.method_1852(PartyHudConfig.formatColor(rgb));
        this.syncing = false;
    }

    @Override
    public void method_25420(final class_332 graphics, final int mouseX, final int mouseY,
                             final float delta) {
        // Only a translucent panel behind the widgets, so the HUD around it stays visible.
        graphics.method_25294(this.left - 6, this.top - 6,
                this.left + PANEL_WIDTH + 6, this.top + PANEL_HEIGHT + 6, 0xC0101018);
    }

    @Override
    public void method_25394(final class_332 graphics, final int mouseX, final int mouseY,
                             final float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);

        // Section labels, then the live preview: the party slot sprite tinted with the
        // current color and opacity.
        graphics.method_27535(this.field_22793, this.field_22785, this.left, this.top, 0xFFFF55);
        graphics.method_27535(this.field_22793,
                class_2561.method_43471("cobblepartyhud.colors.hex"),
                this.left + 182, this.top + 62, 0xAAAAAA);
        graphics.method_27535(this.field_22793,
                class_2561.method_43471("cobblepartyhud.colors.preview"),
                this.left + 182, this.top + 92, 0xAAAAAA);
        renderPreview(graphics, this.left + 182, this.top + 102);
    }

    /**
     * Draws a backdrop 2 px larger than the 62x30 sprite on each side, then the sprite tinted by
     * the shader color.
     */
    private void renderPreview(final class_332 graphics, final int x, final int y) {
        graphics.method_25294(x - 2, y - 2, x + 64, y + 32, 0xFF7FAEF0);
        int rgb = currentColor();
        final boolean selectedPreview = this.target == SELECTED;
        if (selectedPreview && config().selectedColor() == null) {
            rgb = config().slotColor(0); // auto mode previews with slot 1's color
        }
        RenderSystem.enableBlend();
        // The shader color multiplies the texture. Channels are scaled to 0..1 and the opacity
        // percent to alpha, so 65 becomes 0.65; blending is enabled so that alpha takes effect.
        RenderSystem.setShaderColor(
                ((rgb >> 16) & 0xFF) / 255.0f, ((rgb >> 8) & 0xFF) / 255.0f,
                (rgb & 0xFF) / 255.0f, config().slotOpacity / 100.0f);
        graphics.method_25290(selectedPreview ? SELECTED_TEXTURE : SLOT_TEXTURE,
                x, y, 0.0f, 0.0f, 62, 30, 62, 30);
        // Back to white with blending off, so later draws in the frame are not tinted.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }

    @Override
    public void method_25432() {
        // Every change already applies to the live config; changes only stick once flushed to disk.
        config().save();
    }

    @Override
    public void method_25419() {
        // Returns to the parent screen rather than simply closing.
        this.field_22787.method_1507(this.parent);
    }

    /** A small square showing a slot's color; the {@code selected} one wears a white ring. */
    private class Swatch extends class_339 {
        private final String label;
        private final IntSupplier color;
        private final BooleanSupplier selected;
        private final IntConsumer onPress;

        Swatch(final int x, final int y, final int w, final int h, final String label,
               final IntSupplier color, final BooleanSupplier selected,
               final IntConsumer onPress) {
            super(x, y, w, h, class_2561.method_43470(label));
            this.label = label;
            this.color = color;
            this.selected = selected;
            this.onPress = onPress;
        }

        @Override
        protected void method_48579(final class_332 graphics, final int mouseX, final int mouseY,
                                    final float delta) {
            // The outer rectangle is the border and the fill is inset by 1 px. The border is white
            // when selected, grey when hovered and black otherwise; selection wins over hover.
            final int rgb = this.color.getAsInt();
            final int border = this.selected.getAsBoolean() ? 0xFFFFFFFF
                    : (this.method_49606() ? 0xFFA0A0A0 : 0xFF000000);
            graphics.method_25294(this.method_46426(), this.method_46427(),
                    this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, border);
            // Config colors are RGB only, so full alpha is OR'd in to make the fill opaque.
            graphics.method_25294(this.method_46426() + 1, this.method_46427() + 1,
                    this.method_46426() + this.field_22758 - 1, this.method_46427() + this.field_22759 - 1, 0xFF000000 | rgb);
            if (!this.label.isEmpty()) {
                // Dark labels on bright swatches, light on dark ones.
                final int luma = ((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114;
                graphics.method_25300(SlotColorScreen.this.field_22793, this.label,
                        this.method_46426() + this.field_22758 / 2,
                        this.method_46427() + (this.field_22759 - 8) / 2,
                        luma > 150000 ? 0x202020 : 0xFFFFFF);
            }
        }

        @Override
        public void method_25348(final double mouseX, final double mouseY) {
            // A press ignores the mouse position, and the value passed is unused because every
            // callback names it ignored.
            this.onPress.accept(0);
        }

        @Override
        protected void method_47399(final class_6382 output) {
            this.method_37021(output);
        }
    }

    /** A 0-255 channel slider that reports every change while dragged. */
    private static class ChannelSlider extends class_357 {
        private final String name;
        private final IntConsumer onChange;

        ChannelSlider(final int x, final int y, final String name, final int channel,
                      final IntConsumer onChange) {
            // The slider holds a 0..1 fraction, and channel/255 maps 0..255 onto it. The message
            // starts empty, so the constructor refreshes the label at once.
            super(x, y, 170, 20, class_2561.method_43473(), channel / 255.0);
            this.name = name;
            this.onChange = onChange;
            this.method_25346();
        }

        int channel() {
            // Converts back with rounding, so every channel survives the round trip: 128 becomes
            // 0.50196 and then 128 again.
            return (int) Math.round(this.field_22753 * 255.0);
        }

        void setChannel(final int channel) {
            // Writes the value directly and refreshes the label without the change callback, so
            // code-driven updates never reach fromSliders.
            this.field_22753 = channel / 255.0;
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470(this.name + ": " + this.channel()));
        }

        @Override
        protected void method_25344() {
            // Reports each value change, which is how drag edits apply live.
            this.onChange.accept(this.channel());
        }
    }

    /** Opacity slider spanning 30-100. */
    private static class OpacitySlider extends class_357 {
        /**
         * Width of the opacity range; the slider's 0..1 fraction spans MIN_OPACITY to 100.
         */
        private static final int RANGE = 100 - PartyHudConfig.MIN_OPACITY;

        OpacitySlider(final int x, final int y) {
            // Maps the stored opacity onto the fraction as (opacity - MIN_OPACITY) / RANGE. If
            // MIN_OPACITY is 30, then 65 gives 35/70 = 0.5.
            super(x, y, 170, 20, class_2561.method_43473(),
                    (config().slotOpacity - PartyHudConfig.MIN_OPACITY) / (double) RANGE);
            this.method_25346();
        }

        private int percent() {
            // Inverse mapping with rounding: fraction 0.5 with RANGE 70 gives 30 + 35 = 65. The
            // ends give exactly MIN_OPACITY and 100.
            return PartyHudConfig.MIN_OPACITY + (int) Math.round(this.field_22753 * RANGE);
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43469(
                    "cobblepartyhud.colors.opacity", this.percent()));
        }

        @Override
        protected void method_25344() {
            // Writes straight into the config, so the preview updates live. It is saved along with
            // everything else when the screen is removed.
            config().slotOpacity = this.percent();
        }
    }
}
