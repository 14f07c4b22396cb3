package io.github.callevan.cobblepartyhud.mixin;

import com.cobblemon.mod.common.client.gui.PartyOverlay;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import io.github.callevan.cobblepartyhud.SlotColorScreen;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Keeps Cobblemon's party overlay rendering while a HUD editor or the slot color screen is open.
 *
 * <p>The screen-list check in {@code canRender} also counts those screens as exempt; every other
 * screen is still decided by Cobblemon itself.
 */
@Mixin(PartyOverlay.Companion.class)
public class PartyOverlayCompanionMixin {

    /**
     * Hooks the result of the screen-list contains() call. remap is off because the target is a
     * plain Java method inside a Cobblemon class.
     */
    @ModifyExpressionValue(method = "canRender",
            at = @At(value = "INVOKE",
                    target = "Ljava/util/List;contains(Ljava/lang/Object;)Z",
                    remap = false),
            remap = false)
    private boolean cobblepartyhud$showInHudEditors(final boolean exempt) {
        final class_437 screen = class_310.method_1551().field_1755;
        // OR keeps every screen Cobblemon already exempts.
        return exempt || isHudEditor(screen) || screen instanceof SlotColorScreen;
    }

    /** Matched by simple name and package instead of by type. */
    private static boolean isHudEditor(final class_437 screen) {
        // No screen is open.
        if (screen == null) {
            return false;
        }
        final Class<?> type = screen.getClass();
        // The package prefix keeps other mods' classes named HudEditScreen from matching.
        return type.getSimpleName().equals("HudEditScreen")
                && type.getName().startsWith("io.github.callevan.");
    }
}
