/*
 * Client-side event handlers for the mod. Each client tick reads three key mappings, flips local
 * flags and sends the new state to the server as a toggle payload. While time stop is on, the same
 * tick also freezes non-player entities locally, and it clears particles until a deadline in
 * ModPayloads passes. Tooltip hooks restyle the eternal sword and wither spawn egg. While isSealed
 * is set, other items get a replaced tooltip and barrier icons over container slots, hotbar and
 * offhand, and the sword is skipped in each of these sealing checks.
 */
package cn.lanvovik.utility_tools_mod_1777861496.client;

import cn.lanvovik.utility_tools_mod_1777861496.UtilityToolsMod;
import cn.lanvovik.utility_tools_mod_1777861496.event.ModEventHandlers;
import cn.lanvovik.utility_tools_mod_1777861496.item.ModItems;
import cn.lanvovik.utility_tools_mod_1777861496.network.ModPayloads;
import cn.lanvovik.utility_tools_mod_1777861496.network.payload.ServerboundTogglePayload;

import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = UtilityToolsMod.MODID, value = Dist.CLIENT)
public final class ModClientEvents {

    /**
     * Changed only by the F6 handler in onClientTick; it also gates the local entity freeze below.
     */
    private static boolean timeStopActive = false;
    private static boolean protectionModeActive = false;
    /**
     * Holds 0 or 1; the payload carries it as a boolean, true for 1.
     */
    public static int swordMode = 0;
    /**
     * Volatile so a write from another thread is seen by the render and tick handlers; it gates
     * every sealing effect in this class.
     */
    public static volatile boolean isSealed = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player there is no world to act on, so key presses are left unconsumed.
        if (mc.player == null) return;

        // consumeClick yields one true per press, so each press flips the state exactly once.
        // Payload ids: 0 time stop, 1 protection, 2 sword mode. Without the sword the server ignores
        // them, so the state stays as it is.
        if (ModKeyMappings.TIME_STOP_KEY.get().consumeClick() && ModEventHandlers.hasEternalSword(mc.player)) {
            timeStopActive = !timeStopActive;
            PacketDistributor.sendToServer(new ServerboundTogglePayload(0, timeStopActive));
        }

        if (ModKeyMappings.PROTECTION_MODE_KEY.get().consumeClick() && ModEventHandlers.hasEternalSword(mc.player)) {
            protectionModeActive = !protectionModeActive;
            PacketDistributor.sendToServer(new ServerboundTogglePayload(1, protectionModeActive));
        }

        if (ModKeyMappings.SWORD_MODE_KEY.get().consumeClick() && ModEventHandlers.hasEternalSword(mc.player)) {
            // Alternates 0 and 1; two presses return it to 0.
            swordMode = swordMode == 0 ? 1 : 0;
            PacketDistributor.sendToServer(new ServerboundTogglePayload(2, swordMode == 1));
        }

        if (timeStopActive && mc.level != null) {
            for (Entity entity : mc.level.entitiesForRendering()) {
                // Other players are skipped as well as the local one. Only velocity is zeroed,
                // every tick, and positions are not changed here.
                if (entity == mc.player || entity instanceof Player) continue;
                entity.setDeltaMovement(0, 0, 0);
            }
        }

        // Read once so both comparisons use the same value; a value of 0 or less means no block.
        // For example, a deadline of now + 2000 ms clears particles on each tick for about two
        // seconds.
        long blockedUntil = ModPayloads.particlesBlockedUntil;
        if (blockedUntil > 0 && System.currentTimeMillis() < blockedUntil) {
            if (mc.particleEngine != null) {
                mc.particleEngine.clearParticles();
            }
        }
    }

    @SubscribeEvent
    public static void onGatherTooltip(RenderTooltipEvent.GatherComponents event) {
        if (!isSealed) return;
        ItemStack stack = event.getItemStack();
        if (stack.is(ModItems.ETERNAL_SWORD.get())) return;

        // The whole tooltip is replaced by one red bold line; Either.left marks it as text rather
        // than a prebuilt tooltip component.
        event.getTooltipElements().clear();
        event.getTooltipElements().add(Either.left(Component.literal("§c§l该物品已被封印")));
    }

    @SubscribeEvent
    public static void onTooltipColor(RenderTooltipEvent.Color event) {
        ItemStack stack = event.getItemStack();
        if (stack.is(ModItems.ETERNAL_SWORD.get())) {
            // A zero colour has zero alpha, so the sword's tooltip background is transparent and
            // only the border shows.
            event.setBackground(0);
            // Time in tenths of a second, so the hue moves one degree every 100 ms and a full
            // cycle takes 36 s. The end colour is 45 degrees ahead, which gives the border a
            // gradient; OR-ing 0xFF000000 adds full alpha to the 24-bit RGB.
            long time = System.currentTimeMillis() / 100L;
            int color1 = getRainbowColor(time);
            int color2 = getRainbowColor(time + 45L);
            event.setBorderStart(0xFF000000 | color1);
            event.setBorderEnd(0xFF000000 | color2);
        } else if (stack.is(ModItems.ETERNAL_WITHER_SPAWN_EGG.get())) {
            event.setBackgroundStart(0xC0000015);
            event.setBackgroundEnd(0xC0000000);
            event.setBorderStart(0xFF4444FF);
            event.setBorderEnd(0xFFFF44FF);
        } else if (isSealed && !stack.is(ModItems.ETERNAL_SWORD.get())) {
            event.setBackground(0xCC000000);
            event.setBorderStart(0xCCFF0000);
            event.setBorderEnd(0xCC440000);
        }
    }

    @SubscribeEvent
    public static void onTooltipPre(RenderTooltipEvent.Pre event) {
        ItemStack stack = event.getItemStack();
        // Pre fires before the tooltip is drawn, so the stars are painted first.
        if (stack.is(ModItems.ETERNAL_WITHER_SPAWN_EGG.get())) {
            drawStars(event.getGraphics(), event.getX(), event.getY(), event.getComponents());
        }
    }

    /**
     * Estimates the tooltip box from its components: the widest sets the width and the heights add
     * up. Example: mouse at (100, 80) with two lines of width 60 and 40 and height 10 gives a box
     * at (112, 48). With 6 px padding the area is 72 by 32, so stars land with x in 106 to 177 and
     * y in 42 to 73.
     */
    private static void drawStars(GuiGraphics graphics, int mouseX, int mouseY, List<ClientTooltipComponent> components) {
        Font font = Minecraft.getInstance().font;
        if (font == null) return;

        int maxWidth = 0;
        int totalHeight = 0;
        for (ClientTooltipComponent ctc : components) {
            int w = ctc.getWidth(font);
            if (w > maxWidth) maxWidth = w;
            totalHeight += ctc.getHeight();
        }

        int tooltipX = mouseX + 12;
        int tooltipY = mouseY - 12 - totalHeight;
        int padding = 6;
        int areaWidth = maxWidth + padding * 2;
        int areaHeight = totalHeight + padding * 2;

        // The seed changes every 200 ms, so the same 30 points are redrawn for 200 ms and then
        // jump, giving a twinkle without stored state.
        long seed = System.currentTimeMillis() / 200L;
        Random rand = new Random(seed);

        for (int i = 0; i < 30; i++) {
            // Random.nextInt needs a positive bound, so the size is clamped to at least 1.
            int sx = tooltipX - padding + rand.nextInt(Math.max(areaWidth, 1));
            int sy = tooltipY - padding + rand.nextInt(Math.max(areaHeight, 1));
            // Grey from 180 to 255 with alpha from 120 to 199, packed below as ARGB with equal
            // red, green and blue.
            int brightness = 180 + rand.nextInt(76);
            int alpha = 120 + rand.nextInt(80);
            int color = (alpha << 24) | (brightness << 16) | (brightness << 8) | brightness;
            graphics.fill(sx, sy, sx + 1, sy + 1, color);
        }
    }

    @SubscribeEvent
    public static void onScreenPost(ScreenEvent.Render.Post event) {
        if (!isSealed) return;

        Screen screen = event.getScreen();
        // Only container screens expose a slot list and GUI origin.
        if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) return;

        ItemStack barrierStack = new ItemStack(Items.BARRIER);
        Minecraft mc = Minecraft.getInstance();

        for (Slot slot : containerScreen.getMenu().slots) {
            ItemStack slotStack = slot.getItem();
            if (slotStack.isEmpty() || slotStack.is(ModItems.ETERNAL_SWORD.get())) continue;
            // Slot coordinates are relative to the container's top-left corner, so the GUI offset
            // is added to get screen coordinates.
            int slotX = containerScreen.getGuiLeft() + slot.x;
            int slotY = containerScreen.getGuiTop() + slot.y;
            event.getGuiGraphics().renderItem(mc.player, barrierStack, slotX, slotY, 0);
        }
    }

    @SubscribeEvent
    public static void onRenderGuiLayerPost(RenderGuiLayerEvent.Post event) {
        if (!isSealed) return;
        // Drawn only after the hotbar layer so the barrier icons sit on top of the hotbar items.
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int centerX = graphics.guiWidth() / 2;
        int y = graphics.guiHeight() - 19;
        ItemStack barrierStack = new ItemStack(Items.BARRIER);

        for (int i = 0; i < 9; i++) {
            // Inventory items 0 to 8 are the hotbar slots, in left-to-right order.
            ItemStack slotStack = mc.player.getInventory().items.get(i);
            if (slotStack.isEmpty() || slotStack.is(ModItems.ETERNAL_SWORD.get())) continue;
            // The hotbar is 182 px wide and centred, with slots 20 px apart. With centerX 240,
            // slot 0 is drawn at x 152 and slot 8 at x 312.
            int slotX = centerX - 90 + i * 20 + 2;
            graphics.renderItem(mc.player, barrierStack, slotX, y, 0);
        }

        ItemStack offhand = mc.player.getOffhandItem();
        if (!offhand.isEmpty() && !offhand.is(ModItems.ETERNAL_SWORD.get())) {
            HumanoidArm arm = mc.player.getMainArm().getOpposite();
            // The offhand slot sits on the side opposite the main arm. With centerX 240 it is at x
            // 123 on the left or x 341 on the right.
            int offhandX = (arm == HumanoidArm.LEFT) ? centerX - 91 - 26 : centerX + 91 + 10;
            graphics.renderItem(mc.player, barrierStack, offhandX, y, 0);
        }
    }

    /**
     * Maps time modulo 360 to a hue in degrees and builds a fully saturated, full-brightness RGB
     * colour by linear ramps over six 60-degree sectors. Example: time 90 gives hue 0.25, the
     * second sector, so r = 255 * (1 - 0.5) = 127, g = 255 and b = 0. No alpha is included;
     * callers add it.
     */
    private static int getRainbowColor(long time) {
        int h = (int)(time % 360);
        float hue = h / 360.0f;
        int r, g, b;
        if (hue < 1f / 6) { r = 255; g = (int)(255 * (hue * 6)); b = 0; }
        else if (hue < 2f / 6) { r = (int)(255 * (1 - (hue * 6 - 1))); g = 255; b = 0; }
        else if (hue < 3f / 6) { r = 0; g = 255; b = (int)(255 * (hue * 6 - 2)); }
        else if (hue < 4f / 6) { r = 0; g = (int)(255 * (1 - (hue * 6 - 3))); b = 255; }
        else if (hue < 5f / 6) { r = (int)(255 * (hue * 6 - 4)); g = 0; b = 255; }
        else { r = 255; g = 0; b = (int)(255 * (1 - (hue * 6 - 5))); }
        return (r << 16) | (g << 8) | b;
    }
}
