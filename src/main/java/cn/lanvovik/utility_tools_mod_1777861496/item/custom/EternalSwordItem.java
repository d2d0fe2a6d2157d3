/*
 * A sword whose effects all run on the server and are steered by player state kept in persistent
 * data. A melee hit passes isValidTarget, then reads the attack mode key. Mode 0 sets health to
 * zero through forceHealthDirect, and any other mode removes through forceKillEntity; both act on
 * the target and every entity collectAttackTargets links to it. A right-click either flips the
 * spawn-block flag when crouching, or clears a 128-block box through clearEntitiesInRange and
 * calls defeat on eternal withers within 64 blocks. The reflected health accessor is one static
 * shared by all calls, and the rainbow helpers colour the name, tooltip and chat text from the
 * wall clock.
 */
package cn.lanvovik.utility_tools_mod_1777861496.item.custom;

import cn.lanvovik.utility_tools_mod_1777861496.entity.custom.EternalWitherEntity;
import cn.lanvovik.utility_tools_mod_1777861496.event.ModEventHandlers;
import cn.lanvovik.utility_tools_mod_1777861496.item.ModItems;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

/**
 * 永恒之剑
 */
public class EternalSwordItem extends SwordItem {

    /**
     * 自定义剑工具等级 - 基于下界合金但更强
     */
    private static final Tier ETERNAL_TIER = new Tier() {
        @Override
        public int getUses() {
            return 0; // 无限耐久
        }

        @Override
        public float getSpeed() {
            return 9999.0f; // 极快挖掘速度
        }

        @Override
        public float getAttackDamageBonus() {
            return 0; // 属性由 createAttributes 单独设置
        }

        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            // Reuses netherite's tag, so blocks that netherite tools cannot harvest drop nothing
            // with this sword either, however fast getSpeed lets it break them.
            return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
        }

        @Override
        public int getEnchantmentValue() {
            return 50; // 超高附魔能力
        }

        @Override
        public Ingredient getRepairIngredient() {
            // An empty ingredient matches no item, so no material can repair the sword in an
            // anvil.
            return Ingredient.EMPTY;
        }
    };

    /**
     * Marker put into the persistent data of each entity passed to forceDiscard; it is written
     * before any removal call, so it is present even when every removal attempt fails.
     */
    private static final String REMOVED_TAG = "utility_tools_mod_1777861496_purged";
    /**
     * Persistent-data key on the player that holds the attack mode; a missing key reads as 0, so a
     * player who never switched modes gets the health mode.
     */
    private static final String SWORD_MODE_KEY = "utility_tools_mod_1777861496_sword_mode";

    // ==================== 反射：强制修改实体生命值 ====================

    private static EntityDataAccessor<Float> HEALTH_ACCESSOR;

    static {
        // The accessor is looked up once, when the class loads, by its field name; if the field is
        // missing or can't be read, the accessor stays null and forceHealthDirect relies on
        // setHealth alone.
        try {
            Field field = LivingEntity.class.getDeclaredField("DATA_HEALTH_ID");
            field.setAccessible(true);
            //noinspection unchecked
            HEALTH_ACCESSOR = (EntityDataAccessor<Float>) field.get(null);
        } catch (Exception ignored) {
            HEALTH_ACCESSOR = null;
        }
    }

    /**
     * 强制将实体生命值直接设为 0
     * 除 setHealth 外，还使用 SynchedEntityData.set() 直接写入同步数据
     */
    public static void forceHealthDirect(LivingEntity entity) {
        entity.setHealth(0.0F);
        if (HEALTH_ACCESSOR != null) {
            try {
                // Writing straight through the accessor stores 0 even when a subclass overrides
                // setHealth to ignore or raise the value; any exception is swallowed, so the
                // setHealth result stands.
                entity.getEntityData().set(HEALTH_ACCESSOR, 0.0F);
            } catch (Exception ignored) { }
        }
    }

    public EternalSwordItem(Properties properties) {
        super(ETERNAL_TIER, properties);
    }

    /**
     * 创建属性调制器 - 最大攻击力和攻击速度
     */
    public static ItemAttributeModifiers createAttributes() {
        // The largest int serves as both damage and speed, and the tier adds a bonus of 0, so the
        // modifiers come from these two numbers alone.
        return SwordItem.createAttributes(ETERNAL_TIER, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * 命中敌人 - 根据模式执行不同效果
     * 模式 0: 将目标及其关联实体的生命值直接设为 0
     * 模式 1: 直接抹除目标及其关联实体（改血+抹除）
     */
    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Effects run only on the server; returning true on the client still reports the hit as
        // handled.
        if (target.level().isClientSide()) {
            return true;
        }

        // When the attacker is not a player, the code skips this block and reaches the final
        // return with no effect.
        if (attacker instanceof Player player) {
            if (!isValidTarget(target, player)) {
                return true;
            }

            // Any non-zero stored value, not only 1, selects the clear path.
            int mode = player.getPersistentData().getInt(SWORD_MODE_KEY);
            if (mode == 0) {
                executeHealthOverride(target, player);
            } else {
                executeClearOverride(target, player);
            }
            return true;
        }

        return true;
    }

    /**
     * 检查玩家背包或副手中是否有永恒之剑
     */
    private static boolean hasEternalSwordInInventory(Player player) {
        // Scans the main inventory list, which includes the hotbar, and then the single offhand
        // slot; armour slots are not checked.
        for (ItemStack s : player.getInventory().items) {
            if (s.is(ModItems.ETERNAL_SWORD.get())) return true;
        }
        return player.getInventory().offhand.get(0).is(ModItems.ETERNAL_SWORD.get());
    }

    /**
     * 是否应将该实体作为攻击目标 —
     * 排除攻击者自身、其他持剑玩家和非敌对实体
     */
    private boolean isValidTarget(LivingEntity target, Player attacker) {
        if (target == attacker) return false;
        // Players count as targets only if they carry no eternal sword anywhere; non-player
        // targets must implement Enemy, so passive animals are left alone.
        if (target instanceof Player p) return !hasEternalSwordInInventory(p);
        return target instanceof Enemy;
    }

    // ==================== 模式 0: 改血清理 ====================

    /** 将目标及其乘客、载具、子部件的生命值直接设为 0 */
    private void executeHealthOverride(LivingEntity target, Player player) {
        if (!(target.level() instanceof ServerLevel serverLevel)) return;
        Set<Entity> targets = new HashSet<>();
        // Only the struck entity went through isValidTarget; riders, vehicles and dragon parts
        // gathered here are set to zero health without that check, and entries that are not
        // LivingEntity are skipped by the instanceof test.
        collectAttackTargets(target, targets);
        for (Entity entity : targets) {
            if (entity instanceof LivingEntity living) forceHealthDirect(living);
        }
        // Effects centre on the struck entity at half its height: one FLASH with no spread, then
        // 20 sweep particles scattered up to 1.5 blocks on each axis.
        serverLevel.sendParticles(ParticleTypes.FLASH, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 1, 0, 0, 0, 0);
        serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 20, 1.5, 1.5, 1.5, 0.3);
        serverLevel.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0f, 1.0f);
        serverLevel.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.WITHER_BREAK_BLOCK, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    // ==================== 模式 1: 秒抹清除 ====================

    /** 使用 forceKillEntity 直接抹除目标及其乘客、载具、子部件 */
    private void executeClearOverride(LivingEntity target, Player player) {
        if (!(target.level() instanceof ServerLevel serverLevel)) return;
        Set<Entity> targets = new HashSet<>();
        // Same gathering as the health mode, but each living entry goes through forceKillEntity,
        // so non-players are taken out of the world instead of just reaching zero health.
        collectAttackTargets(target, targets);
        for (Entity entity : targets) {
            if (entity instanceof LivingEntity living) forceKillEntity(living);
        }
        serverLevel.sendParticles(ParticleTypes.FLASH, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 1, 0, 0, 0, 0);
        serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 20, 1.5, 1.5, 1.5, 0.3);
        serverLevel.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0f, 1.0f);
        serverLevel.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.WITHER_BREAK_BLOCK, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    /**
     * 收集攻击时所有应处理的实体：
     * 目标本身、乘客、载具，以及末影龙等多部件实体的子部件。
     */
    private void collectAttackTargets(Entity entity, Set<Entity> collected) {
        // Example: a zombie riding a chicken. The zombie is added, then its vehicle, the chicken.
        // The chicken's passenger list yields the zombie again, add returns false and that branch
        // stops, leaving {zombie, chicken}.
        if (entity == null) return;
        // 已收集过的实体不再递归，防止死循环（子部件 → 返回父实体 → 再收集子部件）
        if (!collected.add(entity)) return;
        // 通用乘客处理
        for (Entity passenger : entity.getPassengers()) {
            collectAttackTargets(passenger, collected);
        }
        // 通用载具处理
        if (entity.getVehicle() != null) {
            collectAttackTargets(entity.getVehicle(), collected);
        }
        // 龙等多部件实体子部件处理
        if (entity instanceof EnderDragon dragon) {
            for (EnderDragonPart part : dragon.getSubEntities()) {
                collectAttackTargets(part, collected);
            }
        }
    }

    /**
     * 强制抹除指定实体。
     * 玩家只解除无敌并将生命值设为 0；其他实体最多尝试 20 次移除，
     * 仍未移除时恢复原无敌状态并锁定生命值。
     */
    public static void forceKillEntity(LivingEntity entity) {
        // Players are never discarded here: invulnerability is cleared and health set to 0, so
        // they die through the normal death path.
        if (entity instanceof Player) {
            entity.setInvulnerable(false);
            entity.setHealth(0);
            return;
        }
        // 临时解除无敌
        boolean wasInvulnerable = entity.isInvulnerable();
        entity.setInvulnerable(false);
        forceHealthDirect(entity);
        int attempts = 0;
        // The loop stops as soon as the entity reports removed, or after 20 passes. From pass 11
        // on, setRemoved is also tried, so an entity that ignores discard and remove gets ten
        // extra setRemoved attempts.
        while (!entity.isRemoved() && attempts < 20) {
            attempts++;
            forceHealthDirect(entity);
            try { entity.discard(); } catch (Exception ignored) { }
            try { entity.remove(Entity.RemovalReason.KILLED); } catch (Exception ignored) { }
            if (attempts > 10) {
                try { entity.setRemoved(Entity.RemovalReason.KILLED); } catch (Exception ignored) { }
            }
        }
        if (!entity.isRemoved()) {
            // 恢复原无敌状态，并锁定生命值
            entity.setInvulnerable(wasInvulnerable);
            // Reached only when 20 passes left the entity in the world; from here the entity is
            // handed to ModEventHandlers.lockHealth.
            ModEventHandlers.lockHealth(entity);
        }
    }

    /**
     * 右键使用：Shift = 切换源点封锁开关，普通 = 范围清除实体（128格）并击败附近的永恒凋零
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand interactionHand) {
        ItemStack itemStack = player.getItemInHand(interactionHand);

        if (!level.isClientSide()) {
            if (player.isCrouching()) {
                // --- Shift+右键：切换源点封锁开关 ---
                boolean current = player.getPersistentData().getBoolean("utility_tools_mod_1777861496_spawn_block");
                if (current) {
                    player.getPersistentData().putBoolean("utility_tools_mod_1777861496_spawn_block", false);
                    player.sendSystemMessage(Component.literal("§a§l源点封锁已取消"));
                } else {
                    player.getPersistentData().putBoolean("utility_tools_mod_1777861496_spawn_block", true);
                    player.sendSystemMessage(Component.literal("§c§l源点封锁已开启"));
                }
            } else {
                // --- 普通右键：范围清除实体 ---
                clearEntitiesInRange(level, player, 128.0);
                
                // --- 击败附近的永恒凋零 ---
        AABB aabb = player.getBoundingBox().inflate(64.0);
        // inflate(64) grows the player's box by 64 blocks on every side, so the area is a box, not
        // a sphere; defeat runs on each eternal wither inside it, although clearEntitiesInRange
        // skipped them.
        List<EternalWitherEntity> withers = level.getEntitiesOfClass(EternalWitherEntity.class, aabb);
        if (!withers.isEmpty()) {
            for (EternalWitherEntity ew : withers) {
                ew.defeat();
            }
            player.sendSystemMessage(Component.literal("§c§l已击败附近的永恒凋零！"));
        }
            }
        }

        // On both sides the use counts as handled; the work above ran only when the level is not
        // client-side.
        return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide());
    }

    /**
     * 清除指定半径内所有实体（永恒凋零和持剑玩家除外）
     */
    private void clearEntitiesInRange(Level level, Player player, double range) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        // The box reaches range blocks past the player's own bounding box in each direction, which
        // is 128 when called from use.
        AABB aabb = player.getBoundingBox().inflate(range);

        // 收集范围内的候选实体（不含使用者自身）
        List<Entity> candidates = serverLevel.getEntities(player, aabb,
                e -> {
                    // 排除永恒凋零本体
                    if (e instanceof EternalWitherEntity) return false;
                    // 排除所有持剑玩家
                    if (e instanceof Player p) return !hasEternalSwordInInventory(p);
                    return true;
                });

        // 递归收集实体树：目标 + 乘客 + 载具 + 龙子部件
        Set<Entity> toRemove = new HashSet<>();
        for (Entity entity : candidates) {
            // The shared set keeps an entity reached from two candidates, such as a horse and its
            // rider, from being handled twice.
            collectEntityTree(entity, toRemove);
        }
        // Riders and vehicles can bring back what the filter above left out.
        toRemove.removeIf(e -> e == player || e instanceof EternalWitherEntity || (e instanceof Player p && hasEternalSwordInInventory(p)));

        int count = 0;
        // Picked before the loop because a one-entry set names its entity in the chat message.
        Entity singleEntity = (toRemove.size() == 1) ? toRemove.iterator().next() : null;
        for (Entity entity : toRemove) {
            try {
                // 玩家走 forceKillEntity，其他实体直接 forceDiscard
                if (entity instanceof Player p) {
                    // Players in range who lack the sword go through forceKillEntity, so they die
                    // instead of being discarded.
                    forceKillEntity(p);
                } else {
                    forceDiscard(entity);
                }
                // Counts every entry whose handler did not throw; forceDiscard catches its own
                // exceptions, so an entity counts even if it stayed in the world.
                count++;
            } catch (Exception ignored) {
            }
        }

        // 播放效果
        serverLevel.sendParticles(ParticleTypes.FLASH, player.getX(), player.getY() + 1, player.getZ(), 1, 0, 0, 0, 0);
        serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK,
                player.getX(), player.getY() + 0.5, player.getZ(), 20, 3, 3, 3, 0.5);
        serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.0f, 1.0f);

        // 发送消息
        if (count == 0) {
            player.sendSystemMessage(Component.literal("§7§l范围内无可清除实体"));
        } else if (count == 1 && singleEntity != null) {
            // Time in tenths of a second; the name part uses time + 30, 30 hue steps further
            // round, so the two parts show different colours.
            long time = System.currentTimeMillis() / 100;
            String name = singleEntity.getName().getString();
            // 单个实体被抹除：彩虹显示
            player.sendSystemMessage(Component.literal("§l已清除 ")
                    .withStyle(s -> s.withColor(getRainbowColor(time)))
                    .append(Component.literal(name).withStyle(s -> s.withColor(getRainbowColor(time + 30)).withBold(true))));
        } else if (count > 0) {
            // Reached for two or more cleared entities.
            player.sendSystemMessage(buildRainbowText("已清除 " + count + " 个实体"));
        }
    }

    /**
     * 递归收集实体树，包括该实体 + 所有乘客 + 载具 + 龙子部件。
     * 通过 HashSet 防止重复处理和无限递归。
     */
    private void collectEntityTree(Entity entity, Set<Entity> collected) {
        if (entity == null) return;
        // 已收集过的实体不再递归，防止死循环（子部件 → 返回父实体 → 再收集子部件）
        if (!collected.add(entity)) return;
        // 乘客（递归子树）
        for (Entity passenger : entity.getPassengers()) {
            collectEntityTree(passenger, collected);
        }
        // 载具（递归子树：载具可能同时携载自身其他乘客）
        if (entity.getVehicle() != null) {
            collectEntityTree(entity.getVehicle(), collected);
        }
        // 龙等多部件实体子部件（递归子树）
        if (entity instanceof EnderDragon dragon) {
            for (EnderDragonPart part : dragon.getSubEntities()) {
                collectEntityTree(part, collected);
            }
        }
    }

    /**
     * 强制移除单个实体，依次尝试多种移除方式
     */
    private static void forceDiscard(Entity entity) {
        // 1. 打上已清除标记
        try {
            entity.getPersistentData().putBoolean(REMOVED_TAG, true);
        } catch (Exception ignored) {
        }
        // 2. 尝试用 discard() 移除
        try {
            entity.discard();
            // Each step returns as soon as the entity reports removed, so the later calls run only
            // when the earlier ones had no effect.
            if (entity.isRemoved()) return;
        } catch (Exception ignored) {
        }
        // 3. discard 失败则强制 remove
        try {
            entity.remove(Entity.RemovalReason.DISCARDED);
            if (entity.isRemoved()) return;
        } catch (Exception ignored) {
        }
        // 4. 最终直接设置移除标志
        try {
            entity.setRemoved(Entity.RemovalReason.DISCARDED);
        } catch (Exception ignored) {
        }
    }

    /**
     * 构建每个字彩虹文本（用于普通消息）
     */
    private Component buildRainbowText(String text) {
        // The clock in tenths of a second sets the starting hue, so the colours depend on when the
        // text is built.
        long time = System.currentTimeMillis() / 100;
        MutableComponent result = Component.literal("");
        for (int i = 0; i < text.length(); i++) {
            // Each character sits 30 hue steps past the one before it, so 12 characters span one
            // full cycle; color is a fresh local on each pass, so each style lambda keeps its own
            // value.
            int color = getRainbowColor(time + i * 30L);
            result = result.append(Component.literal(String.valueOf(text.charAt(i)))
                    .withStyle(s -> s.withColor(color).withBold(true)));
        }
        return result;
    }

    /**
     * 获取物品显示名称 - 彩虹渐变「永恒之剑」
     */
    @Override
    public Component getName(ItemStack stack) {
        // Recomputed on every call, so the name colour follows the clock and repeats every 360
        // tenths, which is 36 seconds.
        long time = System.currentTimeMillis() / 100;
        int color = getRainbowColor(time);
        return Component.literal("永恒之剑")
                .withStyle(s -> s.withColor(color).withBold(true));
    }

    /**
     * 悬停提示文本 - 每行一个字彩虹渐变
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(buildRainbowText("∞ 无限之力 ∞"));
        tooltipComponents.add(buildRainbowText("左键攻击: 改血/清除 | 右键清场"));
        tooltipComponents.add(buildRainbowText("Shift+右键 - 源点封锁"));
        tooltipComponents.add(buildRainbowText("Shift+Q - 丢弃神剑 | 免疫清除"));
        tooltipComponents.add(buildRainbowText("F6 - 时停 | F7 - 防护: 禁传送·攻击者亡"));
        tooltipComponents.add(buildRainbowText("按G切换攻击模式: 改血模式 ↔ 清除模式"));
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    /**
     * 彩虹渐变色生成
     */
    private int getRainbowColor(long time) {
        // The phase splits into six 60-step bands, each ramping one channel up or down. Example:
        // time 90 gives hue 0.25, the second band, f = 1.5 - 1 = 0.5, so r = 0.5, g = 1, b = 0,
        // giving 127, 255, 0, which is 0x7FFF00.
        int phase = (int) (time % 360);
        float r, g, b;
        float hue = phase / 360.0f;

        if (hue < 1f / 6) {
            float f = hue * 6;
            r = 1; g = f; b = 0;
        } else if (hue < 2f / 6) {
            float f = hue * 6 - 1;
            r = 1 - f; g = 1; b = 0;
        } else if (hue < 3f / 6) {
            float f = hue * 6 - 2;
            r = 0; g = 1; b = f;
        } else if (hue < 4f / 6) {
            float f = hue * 6 - 3;
            r = 0; g = 1 - f; b = 1;
        } else if (hue < 5f / 6) {
            float f = hue * 6 - 4;
            r = f; g = 0; b = 1;
        } else {
            float f = hue * 6 - 5;
            r = 1; g = 0; b = 1 - f;
        }

        int ri = (int) (r * 255);
        int gi = (int) (g * 255);
        int bi = (int) (b * 255);
        // Packs the channels as 0xRRGGBB, the form withColor(int) takes.
        return (ri << 16) | (gi << 8) | bi;
    }

    /**
     * Refuses every ability outside ItemAbilities.DEFAULT_SWORD_ACTIONS for this item.
     */
    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        // 仅支持剑的默认物品动作能力
        return ItemAbilities.DEFAULT_SWORD_ACTIONS.contains(itemAbility);
    }
}
