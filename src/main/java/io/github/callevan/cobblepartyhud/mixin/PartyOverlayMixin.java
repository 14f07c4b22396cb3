/*
 * Hooks Cobblemon's PartyOverlay render so that each drawing step is routed through
 * PartyHudTransform. The HEAD and RETURN injections bracket every render with begin and end, so
 * whatever begin sets up is in place for the slot-offset, scissor, blit, text and item handlers
 * that run between them. Each wrapped call is passed on together with a callback that runs
 * Cobblemon's original call, which lets the transform decide what surrounds it. The targets are
 * Kotlin $default bridges, so the handlers read the default mask to recover the scale Cobblemon
 * actually uses.
 */
package io.github.callevan.cobblepartyhud.mixin;

import com.cobblemon.mod.common.client.gui.PartyOverlay;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.callevan.cobblepartyhud.PartyHudTransform;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws Cobblemon's party bar through {@link PartyHudTransform}: each handler only hands its call
 * over. Every target is in runtime names with remap off, since no refmap is made.
 */
@Mixin(PartyOverlay.class)
public class PartyOverlayMixin {

    /**
     * The overlay's render method in runtime naming; every injection in this class targets it.
     */
    private static final String RENDER = "method_1753";
    /**
     * The $default bridges take every parameter plus an int mask and a trailing Object. The
     * handlers below therefore take that same list followed by the Operation.
     */
    private static final String BLITK = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default("
            + "Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;"
            + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
            + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
            + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;ZFILjava/lang/Object;)V";
    private static final String DRAW_SCALED_TEXT = "Lcom/cobblemon/mod/common/client/render/RenderHelperKt;"
            + "drawScaledText$default(Lnet/minecraft/class_332;Lnet/minecraft/class_2960;Lnet/minecraft/class_5250;"
            + "Ljava/lang/Number;Ljava/lang/Number;FLjava/lang/Number;IIZZLjava/lang/Integer;Ljava/lang/Integer;"
            + "ILjava/lang/Object;)V";
    private static final String RENDER_ITEM = "Lcom/cobblemon/mod/common/client/render/RenderHelperKt;"
            + "renderScaledGuiItemIcon$default(Lnet/minecraft/class_1799;DDDFLnet/minecraft/class_4587;"
            + "ILjava/lang/Object;)V";

    /** Bits of the Kotlin default mask: red, green, blue, alpha and blend of blitk (11 to 15). */
    private static final int TINT_DEFAULTS = 0b11111 << 11;
    /** Bit of blitk's scale argument, whose default is 1. */
    private static final int BLIT_SCALE_DEFAULT = 1 << 16;
    /** Bit of drawScaledText's scale argument, whose default is 1. */
    private static final int TEXT_SCALE_DEFAULT = 1 << 5;

    /**
     * Runs before any drawing so the handlers below see this frame's state. Every begin must be
     * matched by the end at RETURN.
     */
    @Inject(method = RENDER, at = @At("HEAD"), remap = false)
    private void cobblepartyhud$begin(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        PartyHudTransform.begin(context);
    }

    @Inject(method = RENDER, at = @At("RETURN"), remap = false)
    private void cobblepartyhud$end(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        PartyHudTransform.end(context);
    }

    /** Not required, so another Cobblemon version still loads; end warns when it never ran. */
    @ModifyVariable(method = RENDER, at = @At("STORE"), name = "indexOffsetY", require = 0, remap = false)
    private int cobblepartyhud$slotOffset(int indexOffsetY) {
        // STORE fires on each assignment of indexOffsetY, so every slot's offset passes through
        // slotOffset, and the returned value replaces the one stored.
        return PartyHudTransform.slotOffset(indexOffsetY);
    }

    @WrapOperation(method = RENDER, remap = false, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_44379(IIII)V", remap = false))
    private void cobblepartyhud$scissor(class_332 context, int x1, int y1, int x2, int y2,
                                        Operation<Void> original) {
        // The original is handed over so it can run with moved coordinates. In the test, a
        // right-anchored bar on a 427-wide screen turns 2, 22, 23, 43 into 404, 22, 425, 43.
        PartyHudTransform.scissor(context, x1, y1, x2, y2, original);
    }

    @WrapOperation(method = RENDER, remap = false, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_44380()V", remap = false))
    private void cobblepartyhud$disableScissor(class_332 context, Operation<Void> original) {
        // Wrapped alongside method_44379 so that both ends of each scissor pass through
        // PartyHudTransform.
        PartyHudTransform.disableScissor(context, original);
    }

    /** Slot backgrounds are drawn with their tint as red, green, blue and alpha, blended. */
    @WrapOperation(method = RENDER, remap = false, at = @At(value = "INVOKE", target = BLITK, remap = false))
    private void cobblepartyhud$blit(class_4587 matrixStack, class_2960 texture, Number x, Number y,
                                     Number height, Number width, Number uOffset, Number vOffset,
                                     Number textureWidth, Number textureHeight, Number blitOffset,
                                     Number red, Number green, Number blue, Number alpha, boolean blend,
                                     float scale, int mask, Object unused, Operation<Void> original) {
        // Returns null for textures that are not slot backgrounds, such as the evolution
        // notification. Those then draw with Cobblemon's own colour arguments.
        float[] tint = PartyHudTransform.slotTint(texture);
        // A set scale bit means Cobblemon left scale at its default, so 1 is used. The
        // notification blit sets no such bit and passes 0.5, which is kept.
        float blitScale = (mask & BLIT_SCALE_DEFAULT) != 0 ? 1f : scale;
        // Only x, y, width and the effective scale reach the transform; height is passed to the
        // original alone.
        PartyHudTransform.blit(matrixStack, texture, x.floatValue(), y.floatValue(), width.floatValue(), blitScale,
                () -> {
                    if (tint == null) {
                        original.call(matrixStack, texture, x, y, height, width, uOffset, vOffset, textureWidth,
                                textureHeight, blitOffset, red, green, blue, alpha, blend, scale, mask, unused);
                    } else {
                        // The tint replaces red, green, blue and alpha, blend is forced true, and
                        // the tint bits are cleared so the bridge uses these values instead of its
                        // defaults. In the test, slot colour FF8000 at opacity 50 arrives as 1,
                        // 128/255, 0, 0.5 and true, with only the scale bit left in the mask.
                        original.call(matrixStack, texture, x, y, height, width, uOffset, vOffset, textureWidth,
                                textureHeight, blitOffset, tint[0], tint[1], tint[2], tint[3], true, scale,
                                mask & ~TINT_DEFAULTS, unused);
                    }
                });
    }

    @WrapOperation(method = RENDER, remap = false, at = @At(value = "INVOKE", target = DRAW_SCALED_TEXT,
            remap = false))
    private void cobblepartyhud$text(class_332 context, class_2960 font, class_5250 text, Number x, Number y,
                                     float scale, Number opacity, int maxCharacterWidth, int colour,
                                     boolean centered, boolean shadow, Integer pMouseX, Integer pMouseY,
                                     int mask, Object unused, Operation<Void> original) {
        // Same mask rule as for blit: with bit 5 set, Cobblemon meant scale 1.
        float textScale = (mask & TEXT_SCALE_DEFAULT) != 0 ? 1f : scale;
        // The pose comes from the context's matrix stack, and the original still receives every
        // argument unchanged, including the raw scale.
        PartyHudTransform.text(context.method_51448(), text, font, x.floatValue(), y.floatValue(), textScale,
                centered, () -> original.call(context, font, text, x, y, scale, opacity, maxCharacterWidth,
                        colour, centered, shadow, pMouseX, pMouseY, mask, unused));
    }

    @WrapOperation(method = RENDER, remap = false, at = @At(value = "INVOKE", target = RENDER_ITEM,
            remap = false))
    private void cobblepartyhud$item(class_1799 itemStack, double x, double y, double scale, float zTranslation,
                                     class_4587 matrixStack, int mask, Object unused, Operation<Void> original) {
        // x and scale are narrowed to float for the transform, while the original keeps its
        // doubles; y is not passed to the transform.
        PartyHudTransform.item(matrixStack, (float) x, (float) scale,
                () -> original.call(itemStack, x, y, scale, zTranslation, matrixStack, mask, unused));
    }
}
