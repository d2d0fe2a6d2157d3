/*
 * Server-side rules for one sword item and one custom wither, driven by NeoForge events. Carrying
 * the sword anywhere in the inventory cancels damage and death and keeps flags in the player's
 * persistent data. The toss, tick and death handlers read and write those flags together to hand a
 * tossed sword back. A custom wither seals its dimension: join and leave events edit a shared set,
 * and a once-a-second overworld sweep prunes it and broadcasts changes. While any dimension is
 * sealed, players without the sword cannot right-click, and the level tick also runs
 * particle-clear timers, frozen dimensions, locked health and a spawn block that kicks players.
 */
package cn.lanvovik.utility_tools_mod_1777861496.event;

import cn.lanvovik.utility_tools_mod_1777861496.entity.custom.EternalWitherEntity;
import cn.lanvovik.utility_tools_mod_1777861496.item.ModItems;
import cn.lanvovik.utility_tools_mod_1777861496.item.custom.EternalSwordItem;
import cn.lanvovik.utility_tools_mod_1777861496.network.payload.ClientboundClearParticlesPayload;
import cn.lanvovik.utility_tools_mod_1777861496.network.payload.ClientboundSealStatePayload;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "utility_tools_mod_1777861496")
public final class ModEventHandlers {

    /**
     * Holds, per dimension, the game-time tick at which particle clearing ends; the level tick
     * drops an entry once the level's game time reaches the stored value.
     */
    private static final Map<ResourceKey<Level>, Long> particleBlockEndTimes = new ConcurrentHashMap<>();
    /**
     * Nothing in this class adds to or removes from this set; the level tick only reads it to
     * freeze entities.
     */
    public static final Set<ResourceKey<Level>> timeStoppedDimensions = ConcurrentHashMap.newKeySet();
    /**
     * Entities whose health the sword's helper reapplies every server tick; an entry leaves the
     * set only when its entity is removed or no longer alive.
     */
    private static final Set<LivingEntity> healthLocked = ConcurrentHashMap.newKeySet();
    /**
     * A non-empty set means sealed everywhere: the right-click handlers test only emptiness, not
     * whether the player stands in a sealed dimension.
     */
    public static final Set<ResourceKey<Level>> SEALED_DIMENSIONS = ConcurrentHashMap.newKeySet();
    /**
     * Last seal state sent to clients, so the payload goes out only on a change; since it starts
     * false, nothing is sent until a first seal appears.
     */
    private static boolean lastBroadcastSealed = false;

    /**
     * Null and client-side entities are ignored, so the set only holds server entities that a
     * ServerLevel tick can match.
     */
    public static void lockHealth(LivingEntity entity) {
        if (entity != null && !entity.level().isClientSide()) {
            healthLocked.add(entity);
        }
    }

    /**
     * A zero or negative end time removes the dimension's entry instead of storing it, so passing
     * 0 cancels clearing at once.
     */
    public static void setParticleBlock(ResourceKey<Level> dimensionKey, long endTime) {
        if (endTime > 0) particleBlockEndTimes.put(dimensionKey, endTime);
        else particleBlockEndTimes.remove(dimensionKey);
    }

    /**
     * Checks the main inventory list, then the single offhand slot; armor slots are not checked,
     * and any stack of the sword counts, whatever its size or data.
     */
    public static boolean hasEternalSword(Player player) {
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(ModItems.ETERNAL_SWORD.get())) return true;
        }
        return player.getInventory().offhand.get(0).is(ModItems.ETERNAL_SWORD.get());
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        // Every damage to a carrier is canceled, whatever the source. With protection on, a living
        // non-player attacker is killed too; getEntity gives a projectile's owner, and damage with
        // no causing entity, such as a fall, kills nothing.
        if (event.getEntity() instanceof Player player) {
            if (hasEternalSword(player)) {
                event.setCanceled(true);
                if (player.getPersistentData().getBoolean("utility_tools_mod_1777861496_protection")) {
                    Entity source = event.getSource().getEntity();
                    if (source instanceof LivingEntity attacker && !(attacker instanceof Player)) {
                        EternalSwordItem.forceKillEntity(attacker);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // A carrier is revived in place at full health with effects cleared. Dying without the
        // sword clears the ever-had flag, which stops auto-return until the sword is carried
        // again.
        if (event.getEntity() instanceof Player player) {
            if (hasEternalSword(player)) {
                player.setHealth(player.getMaxHealth());
                player.removeAllEffects();
                event.setCanceled(true);
            } else {
                player.getPersistentData().remove("utility_tools_mod_1777861496_ever_had_sword");
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        Level level = event.getLevel();

        // Only the server's wither counts: in single-player the client's copy shares this set.
        if (!level.isClientSide() && entity instanceof EternalWitherEntity) {
            SEALED_DIMENSIONS.add(level.dimension());
        }

        // Only the key's presence is checked, not its value, and this runs on both sides.
        if (entity.getPersistentData().contains("utility_tools_mod_1777861496_purged")) {
            event.setCanceled(true);
            return;
        }
        // Chunk loads fire this event too, so while a carrier with spawn blocking is in this
        // level, saved mobs are refused as well as new spawns.
        if (!level.isClientSide() && entity instanceof LivingEntity le && !(le instanceof Player) && !(le instanceof EternalWitherEntity)) {
            for (Player player : level.players()) {
                if (hasEternalSword(player) && player.getPersistentData().getBoolean("utility_tools_mod_1777861496_spawn_block")) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    // 实体离开世界拦截器，注销封印
    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Chunk unloading also counts as leaving, so a wither in an unloaded chunk unseals its
        // dimension.
        if (!event.getLevel().isClientSide() && event.getEntity() instanceof EternalWitherEntity) {
            SEALED_DIMENSIONS.remove(event.getLevel().dimension());
        }
    }

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        Player player = event.getPlayer();
        if (player.level().isClientSide()) return;
        if (event.getEntity().getItem().is(ModItems.ETERNAL_SWORD.get())) {
            // The sword can be tossed only while crouching. That toss also turns off auto-return. A
            // canceled toss loses the stack, so it is marked for return.
            if (!player.isCrouching()) {
                event.setCanceled(true);
                player.getPersistentData().putBoolean("utility_tools_mod_1777861496_sword_tossed", true);
            } else {
                player.getPersistentData().putBoolean("utility_tools_mod_1777861496_sword_dropped", true);
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // The same rule guards item use, block use and entity use in the next two handlers, each
        // answering FAIL.
        if (!SEALED_DIMENSIONS.isEmpty() && !hasEternalSword(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!SEALED_DIMENSIONS.isEmpty() && !hasEternalSword(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!SEALED_DIMENSIONS.isEmpty() && !hasEternalSword(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        boolean hasSword = hasEternalSword(player);
        if (hasSword) {
            // Set again on every tick the sword is carried; onLivingDeath is the only place here
            // that clears it.
            player.getPersistentData().putBoolean("utility_tools_mod_1777861496_ever_had_sword", true);
        } else {
            // Auto-return needs the sword held at some point, a canceled toss, and no toss while
            // crouching. Dying without the sword clears the first flag. A sword put elsewhere, such
            // as in a chest, is not replaced.
            if (player.getPersistentData().getBoolean("utility_tools_mod_1777861496_ever_had_sword") && !player.getPersistentData().getBoolean("utility_tools_mod_1777861496_sword_dropped") && player.getPersistentData().getBoolean("utility_tools_mod_1777861496_sword_tossed")) {
                // getFreeSlot returns -1 when the main inventory is full; the tossed flag then
                // stays set, so the return is retried on later ticks until it succeeds.
                if (player.getInventory().getFreeSlot() != -1) {
                    player.getInventory().add(new ItemStack(ModItems.ETERNAL_SWORD.get()));
                    player.getPersistentData().remove("utility_tools_mod_1777861496_sword_tossed");
                    player.sendSystemMessage(Component.literal("§e§l永恒之剑已自动回归"));
                }
            }
        }
        // Flight follows the hands, not the inventory: a sword that is only carried still protects
        // but grants no flight.
        boolean holdingSword = player.getMainHandItem().is(ModItems.ETERNAL_SWORD.get()) || player.getOffhandItem().is(ModItems.ETERNAL_SWORD.get());
        if (holdingSword) {
            if (!player.getAbilities().mayfly) {
                player.getAbilities().mayfly = true;
                player.onUpdateAbilities();
            }
        } else {
            // Creative and spectator players keep their own flight; anyone else loses it as soon
            // as the sword leaves both hands, even in mid-air.
            if (!player.isCreative() && !player.isSpectator() && player.getAbilities().mayfly) {
                player.getAbilities().mayfly = false;
                player.getAbilities().flying = false;
                player.onUpdateAbilities();
            }
        }
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        ResourceKey<Level> dimKey = serverLevel.dimension();

        // Example: with endTime 1000, at game time 980 the payload is sent because 980 % 20 == 0,
        // and at 1000 the entry is removed without sending.
        Long endTime = particleBlockEndTimes.get(dimKey);
        if (endTime != null) {
            if (serverLevel.getGameTime() >= endTime) {
                particleBlockEndTimes.remove(dimKey);
            } else {
                if (serverLevel.getGameTime() % 20 == 0) {
                    ClientboundClearParticlesPayload payload = new ClientboundClearParticlesPayload();
                    for (ServerPlayer player : serverLevel.players()) {
                        PacketDistributor.sendToPlayer(player, payload);
                    }
                }
            }
        }

        // 周期性扫描维度，清理已经死亡或区块卸载的维度封印
        if (serverLevel.getGameTime() % 20 == 0 && serverLevel.dimension() == Level.OVERWORLD) {
            // This runs only in the overworld tick, covering all dimensions at once. A dimension
            // loses its seal if getLevel returns null or none of its loaded entities is the custom
            // wither.
            SEALED_DIMENSIONS.removeIf(dim -> {
                ServerLevel level = serverLevel.getServer().getLevel(dim);
                if (level == null) return true;
                for (Entity e : level.getEntities().getAll()) {
                    if (e instanceof EternalWitherEntity) return false;
                }
                return true;
            });
            boolean sealed = !SEALED_DIMENSIONS.isEmpty();
            if (sealed != lastBroadcastSealed) {
                lastBroadcastSealed = sealed;
                ClientboundSealStatePayload payload = new ClientboundSealStatePayload(sealed);
                // Sent to every player on the server, not just this level's, matching the seal's
                // global effect.
                for (ServerPlayer player : serverLevel.getServer().getPlayerList().getPlayers()) {
                    PacketDistributor.sendToPlayer(player, payload);
                }
            }
        }

        // Velocity is zeroed every tick to hold entities still, but no gravity and no AI stay on
        // each entity; this class never resets them when the dimension leaves the set.
        if (timeStoppedDimensions.contains(dimKey)) {
            serverLevel.getEntities().getAll().forEach(entity -> {
                if (!(entity instanceof Player)) {
                    entity.setDeltaMovement(0, 0, 0);
                    entity.setNoGravity(true);
                    if (entity instanceof Mob mob) mob.setNoAi(true);
                }
            });
        }

        // Each level's tick restores only its own entities and keeps the rest for their own
        // level's tick. A living entity at zero health stays in the set but is not restored.
        healthLocked.removeIf(entity -> {
            if (entity.isRemoved()) return true;
            if (entity.level() != serverLevel) return false;
            if (entity.isAlive() && entity.getHealth() > 0) {
                EternalSwordItem.forceHealthDirect(entity);
            }
            return !entity.isAlive();
        });

        // Once a second, if a carrier in this level has spawn blocking on, every player in this
        // level without the sword is disconnected; players in other dimensions are not checked.
        if (serverLevel.getGameTime() % 20 == 0) {
            boolean hasSpawnBlock = false;
            for (ServerPlayer p : serverLevel.players()) {
                if (hasEternalSword(p) && p.getPersistentData().getBoolean("utility_tools_mod_1777861496_spawn_block")) {
                    hasSpawnBlock = true;
                    break;
                }
            }
            if (hasSpawnBlock) {
                // A copy, since each kick takes the player out of the level's list.
                for (ServerPlayer p : List.copyOf(serverLevel.players())) {
                    if (!hasEternalSword(p)) {
                        p.connection.disconnect(Component.literal("§c§l源点封锁：未持有永恒神剑，已被踢出！"));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onTeleportCommand(EntityTeleportEvent.TeleportCommand event) {
        // Only command teleports are blocked for players with protection on; ender pearls and
        // other teleport kinds fire different event types.
        if (event.getEntity() instanceof Player player) {
            if (player.getPersistentData().getBoolean("utility_tools_mod_1777861496_protection")) {
                event.setCanceled(true);
                player.sendSystemMessage(Component.literal("§c§l防护模式已阻止传送！"));
            }
        }
    }
}
