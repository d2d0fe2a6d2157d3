/*
 * Registers the mod's three custom payloads and their handlers in one registration event. Two
 * server-to-client messages wipe particles or set a sealed flag on the client. One
 * client-to-server message switches a sword-holder's powers, writes the result into
 * ModEventHandlers state or the player's persistent data, and echoes it in chat.
 */
package cn.lanvovik.utility_tools_mod_1777861496.network;

import cn.lanvovik.utility_tools_mod_1777861496.client.ModClientEvents;
import cn.lanvovik.utility_tools_mod_1777861496.event.ModEventHandlers;
import cn.lanvovik.utility_tools_mod_1777861496.network.payload.ClientboundClearParticlesPayload;
import cn.lanvovik.utility_tools_mod_1777861496.network.payload.ClientboundSealStatePayload;
import cn.lanvovik.utility_tools_mod_1777861496.network.payload.ServerboundTogglePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "utility_tools_mod_1777861496")
public final class ModPayloads {

    /**
     * This is a client-side wall-clock deadline in milliseconds, set when a clear message arrives.
     * The initial 0 is already in the past, so nothing is blocked before the first message.
     */
    public static long particlesBlockedUntil = 0;

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The string "1" is the version for every payload registered through this registrar.
        PayloadRegistrar registrar = event.registrar("1");

        registrar.playToClient(
            ClientboundClearParticlesPayload.TYPE,
            ClientboundClearParticlesPayload.STREAM_CODEC,
            (payload, context) -> {
                Minecraft mc = Minecraft.getInstance();
                // The null check skips clearing when no particle engine exists yet, and it then
                // leaves the deadline unchanged too.
                if (mc.particleEngine != null) {
                    mc.particleEngine.clearParticles();
                    // 60,000 ms matches the server's 1200-tick block, but it is measured on the
                    // client's own clock.
                    particlesBlockedUntil = System.currentTimeMillis() + 60_000;
                }
            }
        );

        registrar.playToClient(
            ClientboundSealStatePayload.TYPE,
            ClientboundSealStatePayload.STREAM_CODEC,
            (payload, context) -> {
                ModClientEvents.isSealed = payload.sealed();
            }
        );

        registrar.playToServer(
            ServerboundTogglePayload.TYPE,
            ServerboundTogglePayload.STREAM_CODEC,
            (payload, context) -> {
                // A serverbound handler gets the sending player, who is a ServerPlayer on the
                // server.
                ServerPlayer player = (ServerPlayer) context.player();
                // The keys are the sword's powers: a sender who does not carry it is ignored.
                if (!ModEventHandlers.hasEternalSword(player)) return;
                // The mode picks the power and the state turns it on or off. Any mode other than
                // 0, 1 or 2 falls through with no change and no message.
                int mode = payload.mode();
                boolean state = payload.state();

                if (mode == 0) { // 时停
                    ResourceKey<Level> dim = player.level().dimension();
                    if (state) {
                        ModEventHandlers.timeStoppedDimensions.add(dim);
                        player.sendSystemMessage(Component.literal("§d§l时停已开启"));
                    } else {
                        ModEventHandlers.timeStoppedDimensions.remove(dim);
                        ServerLevel serverLevel = player.serverLevel();
                        // Turning time stop off walks every entity loaded in this level and gives
                        // each non-player its gravity back, plus its AI for mobs.
                        serverLevel.getEntities().getAll().forEach(entity -> {
                            if (!(entity instanceof Player)) {
                                entity.setNoGravity(false);
                                if (entity instanceof Mob mob) mob.setNoAi(false);
                            }
                        });
                        player.sendSystemMessage(Component.literal("§7时停已关闭"));
                    }
                } else if (mode == 1) { // 防护模式
                    // The flag is kept in this player's persistent data under a mod-prefixed key.
                    player.getPersistentData().putBoolean("utility_tools_mod_1777861496_protection", state);
                    player.sendSystemMessage(Component.literal(state ? "§5§l防护模式已开启" : "§7防护模式已关闭"));
                } else if (mode == 2) { // 永恒神剑
                    // True stores sword mode 1 and false stores mode 0; the chat message names
                    // whichever mode was stored.
                    int newMode = state ? 1 : 0;
                    player.getPersistentData().putInt("utility_tools_mod_1777861496_sword_mode", newMode);
                    String modeName = newMode == 0 ? "§d§l改血模式" : "§c§l清除模式";
                    player.sendSystemMessage(Component.literal("§b§l永恒神剑切换至: " + modeName));
                }
            }
        );
    }
}
