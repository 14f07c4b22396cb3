package io.github.callevan.cobblepartyhud;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

/**
 * Shared static state, so only one begin/end pass can be open at a time.
 */
public final class PartyHudTransform {

	/** Tamaño de un bloque de slot y paso entre slots, en unidades propias del HUD. */
	public static final int SLOT_WIDTH = 68;
	public static final int SLOT_HEIGHT = 30;
	public static final int SLOT_STEP_Y = 34; // 4px de separación entre slots
	public static final int SLOT_STEP_X = 72; // 4px de separación en horizontal
	public static final int SLOTS = 6;

	private PartyHudTransform() {
	}

	/** Tamaño SIN escalar del bloque visible de la barra, en unidades propias del HUD. */
	public static int[] unscaledSize(PartyHudConfig.Orientation orientation) {
		if (orientation == PartyHudConfig.Orientation.HORIZONTAL) {
			// Horizontal is 72 * 5 + 68 = 428 by 30, and vertical is 68 by 34 * 5 + 30 = 200.
			return new int[]{SLOT_STEP_X * (SLOTS - 1) + SLOT_WIDTH, SLOT_HEIGHT};
		}
		return new int[]{SLOT_WIDTH, SLOT_STEP_Y * (SLOTS - 1) + SLOT_HEIGHT};
	}

	private static boolean active;
	private static double realGuiScale;     // guiScale del cliente al empezar el dibujado
	private static float scale;
	private static float tx;
	private static float ty;

	/** Desplazamiento aplicado ahora mismo al pose para el slot actual (ver {@link #slotOffset}). */
	private static float slotX;
	private static float slotY;
	private static boolean horizontal;
	/** Fila en la que se dibuja cada slot cuando la alineación no es la de inicio, o -1 si
	 *  el slot está vacío. Null en inicio, que es lo que saca vanilla. */
	private static float[] slotTargets;

	/** Slot cuyos fondos se están dibujando ahora mismo, 0-5 (no el desplazamiento). */
	private static int currentSlot;

	private static final float[][] slotTints = new float[SLOTS][];
	private static float[] selectedTint;
	private static boolean mirrored;
	private static boolean caps;
	private static boolean portraitUnflipped;
	private static class_332 graphics;

	/** Ancho del remate dibujado a la izquierda del fondo del slot. */
	private static final int CAP_WIDTH = 3;
	/** Color del contorno del remate del slot seleccionado. */
	private static final int OUTLINE_COLOR = -13684945;

	// ---------------------------------------------------------------------------------------
	// Geometría de los cajetines de notificación en horizontal, en unidades del HUD.
	// ---------------------------------------------------------------------------------------

	private static final float NOTIFICATION_WIDTH = 18.5f;
	private static final float NOTIFICATION_HEIGHT = 10;
	/** Hueco entre el borde del slot y el primer cajetín. */
	private static final float NOTIFICATION_GAP = 1;
	/** Hueco entre cajetines apilados. */
	private static final float NOTIFICATION_STACK_GAP = 2;

	/** Si las notificaciones van debajo del slot (barra en la mitad superior de la pantalla). */
	private static boolean notificationsBelow;
	/** Notificaciones y textos laterales ya colocados en la posición actual, para apilarlos. */
	private static int notificationsInSlot;

	/** En horizontal, los textos a partir de esta X se sacan del slot y se apilan con las notificaciones. */
	private static final float SIDE_TEXT_X = 50;
	/** X a partir de la cual el texto lateral conserva parte de su desplazamiento (hasta 6). */
	private static final float EXP_TEXT_X = 57;
	/** Se dibujó el fondo de al menos un slot en esta pasada. */
	private static boolean slotDrawn;
	/** El hook de indexOffsetY se ejecutó de verdad: si se dibujó algún slot pero no corrió,
	 *  los slots se quedan en su sitio. Se avisa una sola vez. */
	private static boolean slotHookRan;
	private static boolean warnedNoSlotHook;

	/** Se registra una sola vez para confirmar que el mixin está cargado. */
	private static boolean loggedActive;

	/** guiScale que vio el último dibujado del HUD; 0 si aún no se ha dibujado. */
	private static double hudGuiScale;
	/** Tamaño de pantalla que vio el último dibujado del HUD. */
	private static int hudScreenWidth;
	private static int hudScreenHeight;

	/** Factor entre el guiScale actual y el que vio el HUD; 1 si el HUD aún no se ha dibujado. */
	public static double hudUnitsPerScreenUnit() {
		// For example, a current guiScale of 2 with 3 seen by the HUD gives 0.667.
		return hudGuiScale <= 0 ? 1 : class_310.method_1551().method_22683().method_4495() / hudGuiScale;
	}

	/** Tamaño de pantalla que vio el HUD, o el tamaño actual si aún no se ha dibujado. */
	public static int[] hudScreenSize() {
		return hudGuiScale <= 0 ? new int[]{class_310.method_1551().method_22683().method_4486(),
				class_310.method_1551().method_22683().method_4502()} : new int[]{hudScreenWidth, hudScreenHeight};
	}

	/** Y de la esquina superior de la barra vanilla para la altura de pantalla dada. */
	public static int vanillaTop(int screenHeight) {
		// Height 480 gives 140.
		return screenHeight / 2 - 90 - 10;
	}

	/** Escala un tamaño del HUD, redondeando. */
	public static int scaled(int length, float scale) {
		return Math.round(length * scale);
	}

	/** Esquina superior izquierda de la barra, fijada por el anclaje y el offset, dentro de la pantalla. */
	public static int[] position(PartyHudConfig config, int screenWidth, int screenHeight, int w, int h) {
		int x = switch (config.hudAnchor.column) {
			case 0 -> config.hudOffsetX;
			case 1 -> (screenWidth - w) / 2 + config.hudOffsetX;
			default -> screenWidth - w - config.hudOffsetX;
		};
		int y = switch (config.hudAnchor.row) {
			case 0 -> config.hudOffsetY;
			case 1 -> (screenHeight - h) / 2 + config.hudOffsetY;
			default -> screenHeight - h - config.hudOffsetY;
		};
		// Keeps the bar on screen. Math.max stops the upper bound from going below 0 when the bar
		// is larger than the screen, since Math.clamp throws if min > max.
		return new int[]{Math.clamp(x, 0, Math.max(0, screenWidth - w)), Math.clamp(y, 0, Math.max(0, screenHeight - h))};
	}

	/** Invierte {@link #position}: tras soltar la barra en (x,y), a qué tercio cae cada
	 *  eje y cuánto hay hasta el borde o el centro. Los límites al tercio dan una franja
	 *  central donde todo queda centrado. */
	public static void anchorAt(PartyHudConfig config, int screenWidth, int screenHeight, int x, int y, int w, int h) {
		int column = third(x + w / 2, screenWidth);
		int row = third(y + h / 2, screenHeight);
		config.hudAnchor = PartyHudConfig.HudAnchor.of(column, row);
		// These offsets mirror the switch in position, so position gives back x and y unless
		// clamped. Right and bottom offsets are measured from the far edge.
		config.hudOffsetX = switch (column) {
			case 0 -> x;
			case 1 -> x - (screenWidth - w) / 2;
			default -> screenWidth - w - x;
		};
		config.hudOffsetY = switch (row) {
			case 0 -> y;
			case 1 -> y - (screenHeight - h) / 2;
			default -> screenHeight - h - y;
		};
	}

	private static int third(int center, int size) {
		// Uses integer bounds and counts a centre exactly on a bound as middle. With width 300, a
		// centre of 100 or 200 gives 1.
		return center < size / 3 ? 0 : center > 2 * size / 3 ? 2 : 1;
	}

	/** Caja escalada y posicionada de la barra: x, y, ancho y alto. */
	public static int[] bounds(PartyHudConfig config, int screenWidth, int screenHeight) {
		int[] size = unscaledSize(config.orientation);
		int w = scaled(size[0], config.hudScale);
		int h = scaled(size[1], config.hudScale);
		int[] pos = position(config, screenWidth, screenHeight, w, h);
		return new int[]{pos[0], pos[1], w, h};
	}

	/** Si el dibujado del HUD ha pasado alguna vez por {@link #begin}. */
	public static boolean hasRun() {
		// This is true even if the HUD was disabled when begin ran.
		return loggedActive;
	}

	/**
	 * Empieza a transformar el dibujado del HUD de la party. Queda emparejado con
	 * {@link #end}.
	 */
	public static void begin(class_332 graphics) {
		PartyHudTransform.graphics = graphics;
		PartyHudConfig config = CobblePartyHud.CONFIG;
		if (!loggedActive) {
			loggedActive = true;
			CobblePartyHud.LOGGER.info("[Cobble Party HUD] Mixin de PartyOverlay activo");
		}
		class_310 mc = class_310.method_1551();
		realGuiScale = mc.method_22683().method_4495();
		int screenWidth = mc.method_22683().method_4486();
		int screenHeight = mc.method_22683().method_4502();

		// Stored before the enabled check, so the hud* getters follow the latest draw even when
		// the HUD is off.
		hudGuiScale = realGuiScale;
		hudScreenWidth = screenWidth;
		hudScreenHeight = screenHeight;
		if (!config.enabled) {
			active = false;
			return;
		}

		int[] box = bounds(config, screenWidth, screenHeight);

		scale = config.hudScale;
		tx = box[0];
		// Cancels where the bar is normally drawn: its top lies at vanillaTop, which the scale
		// moves to scale * vanillaTop. For example, height 240 gives vanillaTop 20, and with scale
		// 1.5 and box y 10 this gives ty = -20, so the top lands at -20 + 30 = 10.
		ty = box[1] - scale * vanillaTop(screenHeight);

		// El desplazamiento de cada slot se aplica después, en slotOffset.
		horizontal = config.orientation == PartyHudConfig.Orientation.HORIZONTAL;
		slotTargets = slotTargets(config.alignment);

		// Tinte por slot con la opacidad configurada; null si no cambia nada.
		float alpha = config.slotOpacity / 100f;
		for (int i = 0; i < SLOTS; i++) {
			int rgb = config.slotColor(i);
			// Null means white at full opacity, where there is nothing to change.
			slotTints[i] = rgb == PartyHudConfig.NO_COLOR && alpha >= 1f ? null
					: new float[]{(rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f, alpha};
		}
		Integer selected = config.selectedColor();
		selectedTint = selected == null ? null
				: new float[]{(selected >> 16 & 0xFF) / 255f, (selected >> 8 & 0xFF) / 255f, (selected & 0xFF) / 255f, alpha};
		currentSlot = 0;
		mirrored = !horizontal && config.hudAnchor.column == 2;
		// En horizontal siempre hay remates; en vertical solo si la barra no toca el borde por ese lado.
		caps = horizontal || (mirrored ? box[0] + box[2] < screenWidth : box[0] > 0);
		// Notifications go below when the bar's centre is in the upper half.
		notificationsBelow = box[1] + box[3] / 2 < screenHeight / 2;
		graphics.method_51448().method_22903();
		graphics.method_51448().method_46416(tx, ty, 0f);
		graphics.method_51448().method_22905(scale, scale, 1f);
		// Maps x in [0, SLOT_WIDTH] to [SLOT_WIDTH, 0], so the mirrored slot keeps its box.
		if (mirrored) {
			graphics.method_51448().method_46416(SLOT_WIDTH, 0f, 0f);
			graphics.method_51448().method_22905(-1f, 1f, 1f);
		}

		slotX = 0f;
		slotY = 0f;
		notificationsInSlot = 0;
		slotDrawn = false;
		slotHookRan = false;
		portraitUnflipped = false;
		active = true;
	}

	/** Fila (0-5) en la que se dibuja cada slot según la alineación, o -1 si está vacío;
	 *  null en la alineación de inicio. */
	private static float[] slotTargets(PartyHudConfig.Alignment alignment) {
		if (alignment == PartyHudConfig.Alignment.START) {
			return null;
		}
		List<Pokemon> slots = CobblemonClient.INSTANCE.getStorage().getParty().getSlots();
		int present = 0;
		// Only the first six count, and a shorter list leaves the rest empty.
		for (int i = 0; i < Math.min(SLOTS, slots.size()); i++) {
			if (slots.get(i) != null) {
				present++;
			}
		}
		float[] targets = new float[SLOTS];
		// Filled slots take consecutive rows, starting after freeBefore of the free rows. For
		// example, 4 Pokémon with freeBefore 0.5 put the first in row 1 and the last in row 4.
		// Rows can be fractional, which is why this is a float array.
		float next = (SLOTS - present) * alignment.freeBefore;
		for (int i = 0; i < SLOTS; i++) {
			boolean filled = i < slots.size() && slots.get(i) != null;
			targets[i] = filled ? next++ : -1f;
		}
		return targets;
	}

	/**
	 * Hook sobre indexOffsetY de PartyOverlay.render: registra el slot actual y, en
	 * horizontal o con alineación, mueve el pose a la posición del slot. Devuelve offsetY
	 * sin cambios.
	 */
	public static int slotOffset(int offsetY) {
		if (active) {
			// This is updated even in the unmoved vertical layout, because tintFor needs it. The
			// clamp keeps an out-of-range offsetY from indexing past slotTints.
			currentSlot = Math.clamp(offsetY / SLOT_STEP_Y, 0, SLOTS - 1);
		}
		if (!active || (!horizontal && slotTargets == null)) {
			return offsetY;
		}
		slotHookRan = true;
		// offsetY advances by SLOT_STEP_Y for each slot, so offsetY 68 gives index 2. That step
		// must match the spacing the overlay really uses.
		int index = offsetY / SLOT_STEP_Y;
		float target = index;
		if (slotTargets != null && index >= 0 && index < SLOTS) {
			target = slotTargets[index];
			// An empty slot leaves the pose where the previous slot put it. Its collapsed texture
			// is skipped in blit anyway.
			if (target < 0) {
				return offsetY;
			}
		}
		float targetX = horizontal ? target * SLOT_STEP_X : 0f;
		// Horizontal undoes the normal vertical step with -offsetY and moves along X instead.
		// Vertical moves by the difference in rows: going from index 1 to target 2.5 shifts by 1.5
		// * 34 = 51.
		float targetY = horizontal ? -offsetY : (target - index) * SLOT_STEP_Y;
		// The pose is not pushed for each slot, so only the delta from the offset already applied
		// is added. The single pop in end removes all of it.
		if (targetX != slotX || targetY != slotY) {
			graphics.method_51448().method_46416(targetX - slotX, targetY - slotY, 0f);
			slotX = targetX;
			slotY = targetY;
			// Las notificaciones del slot anterior no cuentan en el nuevo.
			notificationsInSlot = 0;
		}
		return offsetY;
	}

	/** Termina la transformación. Emparejado con {@link #begin}. */
	public static void end(class_332 graphics) {
		// When begin returned early nothing was pushed, so there must be no pop.
		if (!active) {
			return;
		}
		active = false;
		graphics.method_51448().method_22909();
		PartyHudTransform.graphics = null;
		if ((horizontal || slotTargets != null) && slotDrawn && !slotHookRan && !warnedNoSlotHook) {
			warnedNoSlotHook = true;
			CobblePartyHud.LOGGER.warn("[Cobble Party HUD] La forma horizontal y la alineación no encontraron la variable indexOffsetY en PartyOverlay.render (¿otra versión de Cobblemon?): los slots se quedan en su sitio.");
		}
	}

	/** Lleva el recorte a la posición transformada del slot actual. */
	public static void scissor(class_332 graphics, int x1, int y1, int x2, int y2, Operation<Void> original) {
		if (!active) {
			original.call(graphics, x1, y1, x2, y2);
			return;
		}
		// k is 1 unless guiScale has changed since begin.
		double k = realGuiScale / class_310.method_1551().method_22683().method_4495();
		// The mirrored pose maps x to SLOT_WIDTH - x, and the scissor does not go through the
		// pose, so both edges are swapped by hand. For example, x1 5 and x2 30 become 38 to 63.
		int left = mirrored ? SLOT_WIDTH - x2 : x1;
		int right = mirrored ? SLOT_WIDTH - x1 : x2;
		// Floor on the low edges and ceil on the high ones, so rounding never cuts into the
		// content.
		original.call(graphics,
				class_3532.method_15357(scale * (left + slotX) + tx * k),
				class_3532.method_15357(scale * (y1 + slotY) + ty * k),
				class_3532.method_15384(scale * (right + slotX) + tx * k),
				class_3532.method_15384(scale * (y2 + slotY) + ty * k));
		// This push is popped only by disableScissor, and portraitUnflipped makes sure that pop
		// matches a push.
		if (mirrored) {
			// En espejo, lo recortado (el retrato) se vuelve a invertir hasta el disableScissor.
			graphics.method_51448().method_22903();
			unflip(graphics.method_51448(), (x1 + x2) / 2f, 0);
			portraitUnflipped = true;
		}
	}

	/** Cierra el scope que {@link #scissor} abrió en espejo. */
	public static void disableScissor(class_332 graphics, Operation<Void> original) {
		original.call(graphics);
		if (portraitUnflipped) {
			portraitUnflipped = false;
			graphics.method_51448().method_22909();
		}
	}

	/** Fondos de slot: las texturas party_slot* que no son retratos ni notificaciones. */
	private static boolean isSlotBackground(class_2960 texture) {
		String path = texture.method_12832();
		return path.startsWith("textures/gui/party/party_slot")
				&& !path.contains("portrait")
				&& !path.contains("notification");
	}

	private static boolean isCollapsed(class_2960 texture) {
		return texture.method_12832().endsWith("party_slot_collapsed.png");
	}

	private static boolean isNotification(class_2960 texture) {
		return texture.method_12832().startsWith("textures/gui/party/party_slot_notification");
	}

	/** Coloca un cajetín de notificación encima o debajo del slot actual, apilado con los anteriores. */
	private static void moveNotification(class_4587 pose, class_2960 texture, float y, float blitScale) {
		// This converts the top of the row into pose coordinates, which are shifted by slotY.
		float slotTop = vanillaTop(hudScreenHeight) - slotY; // respecto al bloque actual
		float current = y * blitScale;
		float dx = -34.75f;
		float stack = notificationsInSlot * (NOTIFICATION_HEIGHT + NOTIFICATION_STACK_GAP);
		notificationsInSlot++;
		// Each earlier box pushes this one 12 further away. For example, the second box above
		// starts at slotTop - 23.
		float target = notificationsBelow
				? slotTop + SLOT_HEIGHT + NOTIFICATION_GAP + stack
				: slotTop - NOTIFICATION_GAP - NOTIFICATION_HEIGHT - stack;
		pose.method_46416(dx, target - current, 0);
	}

	/** Pinta a la MISMA posición con la X espejada dentro de su ancho. */
	private static void unflip(class_4587 pose, float x, float width) {
		pose.method_46416(x + width, 0, 0);
		pose.method_22905(-1f, 1f, 1f);
		pose.method_46416(-x, 0, 0);
	}

	/** Tinte para los fondos de slot; null para el resto de texturas. */
	public static float[] slotTint(class_2960 texture) {
		if (!active || !isSlotBackground(texture)) {
			return null;
		}
		return tintFor(texture);
	}

	private static float[] tintFor(class_2960 texture) {
		if (selectedTint != null && isSelected(texture)) {
			return selectedTint;
		}
		return slotTints[currentSlot];
	}

	private static boolean isSelected(class_2960 texture) {
		return texture.method_12832().contains("_active");
	}

	/**
	 * Envuelve cada blit del HUD: recoloca las notificaciones en horizontal, corrige el
	 * espejo y añade el remate a los fondos de slot.
	 */
	public static void blit(class_4587 pose, class_2960 texture, float x, float y, float width, float blitScale, Runnable original) {
		if (!active) {
			original.run();
			return;
		}
		boolean background = isSlotBackground(texture);
		if (background) {
			slotDrawn = true;
		}
		// Checked before the notification and mirror handling, so nothing at all is drawn for
		// collapsed slots.
		if ((horizontal || slotTargets != null) && isCollapsed(texture)) {
			// Los huecos vacíos no se dibujan cuando los slots se recolocan.
			return;
		}
		// The push and pop keep the notification's move from leaking into later draws.
		if (horizontal && isNotification(texture)) {
			pose.method_22903();
			moveNotification(pose, texture, y, blitScale);
			original.run();
			pose.method_22909();
			return;
		}
		// Blit coordinates are multiplied by blitScale, so the flip span is scaled to match.
		if (mirrored && !background) {
			pose.method_22903();
			unflip(pose, x * blitScale, width * blitScale);
			original.run();
			pose.method_22909();
		} else if (mirrored) {
			// El fondo se dibuja espejado: sin cull para que no desaparezca.
			RenderSystem.disableCull();
			original.run();
			RenderSystem.enableCull();
		} else {
			original.run();
		}
		// The cap is drawn only for unscaled, non-collapsed backgrounds, after the background
		// itself.
		if (caps && background && !isCollapsed(texture) && blitScale == 1f) {
			drawCap(pose, texture, x, y);
		}
	}

	/** Dibuja el remate a la izquierda del fondo del slot, con su mismo tinte. */
	private static void drawCap(class_4587 pose, class_2960 texture, float x, float y) {
		pose.method_22903();
		pose.method_46416(x, y, 0f);
		RenderSystem.disableCull();
		float[] tint = tintFor(texture);
		if (tint != null) {
			RenderSystem.enableBlend();
			RenderSystem.setShaderColor(tint[0], tint[1], tint[2], tint[3]);
		}
		if (isSelected(texture)) {
			graphics.method_25294(-1, 1, 0, 27, OUTLINE_COLOR);
		} else {
			// Mirrored to the left of x, sampling a CAP_WIDTH-wide strip of the 62x30 slot
			// texture.
			pose.method_22905(-1f, 1f, 1f);
			graphics.method_25290(texture, 0, 0, 43f, 0f, CAP_WIDTH, 24, 62, 30);
			graphics.method_25290(texture, 0, 24, 53f, 24f, CAP_WIDTH, 6, 62, 30);
		}
		if (tint != null) {
			// The colour is reset so later draws are not tinted.
			RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
		}
		RenderSystem.enableCull();
		pose.method_22909();
	}

	/** Envuelve el texto del HUD: lo desespeja en espejo y, en horizontal, saca el texto lateral del slot. */
	public static void text(class_4587 pose, class_2561 text, class_2960 font, float x, float y, float textScale, boolean centered, Runnable original) {
		if (!active || !(mirrored || horizontal && x >= SIDE_TEXT_X)) {
			original.run();
			return;
		}
		// Measured with the same font it is drawn with, so centring matches what is drawn.
		class_2561 styled = font == null ? text : text.method_27661().method_27694(style -> style.method_27704(font));
		float textWidth = class_310.method_1551().field_1772.method_27525(styled) * textScale;
		pose.method_22903();
		if (mirrored) {
			// Centered text is symmetric around x, so it is mirrored about x itself.
			unflip(pose, x, centered ? 0 : textWidth);
		} else {
			moveSideText(pose, x, y, textWidth, textScale, centered);
		}
		original.run();
		pose.method_22909();
	}

	/** Centra un texto lateral bajo o sobre el slot actual, apilado con las notificaciones. */
	private static void moveSideText(class_4587 pose, float x, float y, float textWidth, float textScale, boolean centered) {
		float slotTop = vanillaTop(hudScreenHeight) - slotY;
		float textHeight = 9f * textScale; // alto de línea de la fuente
		// Texts starting between 57 and 63 keep that much offset. For example, x 60 is centred at
		// 34.
		float selectedShift = Math.clamp(x - EXP_TEXT_X, 0f, 6f);
		float centerX = 31f + selectedShift;
		float targetLeft = centerX - textWidth / 2;
		float currentLeft = centered ? x - textWidth / 2 : x;
		float stack = notificationsInSlot * (NOTIFICATION_HEIGHT + NOTIFICATION_STACK_GAP);
		notificationsInSlot++;
		float targetTop = notificationsBelow
				? slotTop + SLOT_HEIGHT + NOTIFICATION_GAP + stack
				: slotTop - NOTIFICATION_GAP - textHeight - stack;
		pose.method_46416(targetLeft - currentLeft, targetTop - y, 0f);
	}

	/** Desespeja los objetos dibujados en espejo. */
	public static void item(class_4587 pose, float x, float itemScale, Runnable original) {
		if (!active || !mirrored) {
			original.run();
			return;
		}
		pose.method_22903();
		unflip(pose, x, 16 * itemScale);
		original.run();
		pose.method_22909();
	}
}
