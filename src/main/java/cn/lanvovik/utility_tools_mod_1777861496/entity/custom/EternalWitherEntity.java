/*
 * Defines a wither boss variant that stays in place, takes no damage, and clears every entity in
 * its level except players carrying the eternal sword. The clear runs on its first server tick and
 * whenever it would fire a ranged attack. Each server tick it pins itself, runs the vanilla wither
 * logic, then updates the boss bar (reached by reflection) with health progress, a cycling colour
 * and a per-letter rainbow name. Kill and discard removals are refused until defeat() sets a flag
 * in persistent data. The spawn-kill flag is saved, so a reload does not repeat the clear.
 */
package cn.lanvovik.utility_tools_mod_1777861496.entity.custom;

import cn.lanvovik.utility_tools_mod_1777861496.item.ModItems;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EternalWitherEntity extends WitherBoss {

    /**
     * Replaces the skull shot: whenever the vanilla AI would fire at a target, the whole level is
     * cleared instead, and target and distanceFactor are ignored.
     */
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        killAllEntitiesExceptSwordHolders();
    }

    /**
     * Set on the first server tick so the spawn clear runs once, and persisted in save data.
     */
    private boolean hasPerformedSpawnKill = false;
    /**
     * Persistent-data key that defeat() sets and remove() checks before letting the entity go.
     */
    private static final String DEFEATED_TAG = "utility_tools_mod_1777861496_ew_defeated";

    // WitherBoss keeps its boss bar private; reach it by reflection
    private static Field BOSS_EVENT_FIELD = null;
    static {
        try {
            // The lookup succeeds only if WitherBoss has a field named bossEvent at runtime.
            // Otherwise BOSS_EVENT_FIELD stays null.
            Field f = WitherBoss.class.getDeclaredField("bossEvent");
            f.setAccessible(true);
            BOSS_EVENT_FIELD = f;
        } catch (Exception e) {

        }
    }

    public EternalWitherEntity(EntityType<? extends WitherBoss> entityType, Level level) {
        super(entityType, level);
        // Keeps the name shown at all times; tick() swaps in the rainbow name each server tick.
        this.setCustomNameVisible(true);
    }

    /**
     * Vanilla wither attributes with max health raised to 1024. EntityAttributeHandler registers
     * the result.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return WitherBoss.createAttributes()
                .add(Attributes.MAX_HEALTH, 1024.0);
    }

    /**
     * Returns null when the static lookup failed or the read throws, and tick() then skips every
     * boss bar update.
     */
    private ServerBossEvent getBossEvent() {
        if (BOSS_EVENT_FIELD != null) {
            try {
                return (ServerBossEvent) BOSS_EVENT_FIELD.get(this);
            } catch (Exception e) { return null; }
        }
        return null;
    }

    @Override
    public void tick() {
        // Before the vanilla tick, the server zeroes motion, turns off gravity and stops
        // pathfinding, so the boss holds its position.
        if (!this.level().isClientSide()) {

            this.setDeltaMovement(0, 0, 0);
            this.setNoGravity(true);
            this.navigation.stop();
        }

        super.tick();

        if (!this.level().isClientSide()) {

            ServerBossEvent bossEvent = getBossEvent();
            if (bossEvent != null) {
                // The fill is health over max health, e.g. 512 / 1024 gives 0.5.
                bossEvent.setProgress(this.getHealth() / this.getMaxHealth());

                // The colour index steps every 200 ms through 0 to 5. For example, 1,000,000 ms /
                // 200 = 5000, and 5000 % 6 = 2, which picks the third enum colour.
                long time = System.currentTimeMillis() / 200;
                int colorIndex = (int) (time % 6);
                BossEvent.BossBarColor[] colors = BossEvent.BossBarColor.values();
                bossEvent.setColor(colors[colorIndex % colors.length]);

                // The name is rebuilt every tick so its colours move, and the same component goes
                // to both the nametag and the bar.
                Component rainbowName = buildRainbowName("永恒凋零");
                this.setCustomName(rainbowName);
                bossEvent.setName(rainbowName);
            }

            if (!hasPerformedSpawnKill) {
                hasPerformedSpawnKill = true;
                killAllEntitiesExceptSwordHolders();
            }
        }
    }

    private void killAllEntitiesExceptSwordHolders() {
        // Does nothing on a client level.
        if (this.level() instanceof ServerLevel serverLevel) {
            // A copy, since each removal changes the level's entity storage.
            List<Entity> entities = new ArrayList<>();
            serverLevel.getEntities().getAll().forEach(entities::add);
            for (Entity entity : entities) {
                // The boss skips itself. Players with the sword are spared, other players are
                // forced to zero health and removed, and every other entity is discarded without
                // dying.
                if (entity == this) continue;
                if (entity instanceof Player player) {
                    if (hasEternalSword(player)) continue;
                    forceKillPlayer(player);
                } else {
                    entity.discard();
                }
            }
        }
    }

    /**
     * Sets health to zero, then tries discard and KILLED removal. Each sits in its own try, so a
     * throw in one does not stop the other.
     */
    private static void forceKillPlayer(Player player) {

        player.setHealth(0.0f);

        try { player.discard(); } catch (Exception ignored) {}
        try { player.remove(Entity.RemovalReason.KILLED); } catch (Exception ignored) {}
    }

    private static boolean hasEternalSword(Player player) {

        // items covers the main inventory and hotbar; armour slots are not checked.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(ModItems.ETERNAL_SWORD.get())) return true;
        }

        // The offhand list has one slot, index 0.
        if (player.getInventory().offhand.get(0).is(ModItems.ETERNAL_SWORD.get())) return true;

        return false;
    }

    /**
     * Each character gets its own bold colour, 40 hue steps past the previous one, from a base
     * that advances one step every 80 ms. The four letters sit at hues t, t+40, t+80 and t+120,
     * mod 360.
     */
    private Component buildRainbowName(String text) {
        long time = System.currentTimeMillis() / 80;
        MutableComponent result = Component.literal("");

        for (int i = 0; i < text.length(); i++) {
            int color = getRainbowColor(time + i * 40L);

            result = result.append(Component.literal(String.valueOf(text.charAt(i)))
                    .withStyle(style -> style.withColor(color).withBold(true)));
        }

        return result;
    }

    private int getRainbowColor(long time) {
        // Splits hue 0 to 359 into six 60-degree segments, ramping one channel between pure
        // colours. For example, hue 90 gives h = 0.25, which is the second segment, so f = 0.5, r
        // = 127, g = 255 and b = 0.
        int hue = (int) (time % 360);
        float h = hue / 360.0f;
        int r, g, b;

        if (h < 1f / 6f) {
            float f = h * 6f;
            r = 255; g = (int)(f * 255); b = 0;
        } else if (h < 2f / 6f) {
            float f = h * 6f - 1f;
            r = (int)((1f - f) * 255); g = 255; b = 0;
        } else if (h < 3f / 6f) {
            float f = h * 6f - 2f;
            r = 0; g = 255; b = (int)(f * 255);
        } else if (h < 4f / 6f) {
            float f = h * 6f - 3f;
            r = 0; g = (int)((1f - f) * 255); b = 255;
        } else if (h < 5f / 6f) {
            float f = h * 6f - 4f;
            r = (int)(f * 255); g = 0; b = 255;
        } else {
            float f = h * 6f - 5f;
            r = 255; g = 0; b = (int)((1f - f) * 255);
        }

        // Packs the channels as 0xRRGGBB, so (127, 255, 0) becomes 0x7FFF00.
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Together with the invulnerability overrides below, every damage source is refused and no
     * damage is reported taken.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return true;
    }

    @Override
    public boolean isInvulnerable() {
        return true;
    }

    /**
     * Left empty, so kill() calls, including the kill command, leave the entity alive.
     */
    @Override
    public void kill() {
    }

    /**
     * The flag is set first so that remove() accepts the discard that follows.
     */
    public void defeat() {
        this.getPersistentData().putBoolean(DEFEATED_TAG, true);
        this.setHealth(0);
        this.discard();
    }

    // Killing or discarding only takes effect once defeat() has marked the entity
    @Override
    public void remove(Entity.RemovalReason reason) {
        // Without the flag, KILLED and DISCARDED removals are dropped and the entity stays. Other
        // reasons, such as chunk unloading or changing dimension, pass through.
        if (reason == Entity.RemovalReason.KILLED || reason == Entity.RemovalReason.DISCARDED) {
            if (this.getPersistentData().getBoolean(DEFEATED_TAG)) {
                super.remove(reason);
            }
        } else {
            super.remove(reason);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("hasPerformedSpawnKill", this.hasPerformedSpawnKill);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A save lacking the key leaves the field false, so that entity clears the level on its
        // next server tick.
        if (compound.contains("hasPerformedSpawnKill")) {
            this.hasPerformedSpawnKill = compound.getBoolean("hasPerformedSpawnKill");
        }
    }
}
