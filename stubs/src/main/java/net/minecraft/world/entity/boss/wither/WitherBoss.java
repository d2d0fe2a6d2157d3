// Stand-in of Minecraft's WitherBoss: a boss bar seen by the level's players, and a ranged attack every 40 ticks.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.literal("Wither"), BossEvent.BossBarColor.PURPLE);

    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 300.0);
    }

    @Override
    public void tick() {
        super.tick();
        // Minecraft adds a player to the bar only once it starts seeing the wither.
        if (!isRemoved() && level() instanceof ServerLevel serverLevel) serverLevel.players().forEach(bossEvent::addPlayer);
    }

    /** Attacks the nearest living entity within 20 blocks every 40 ticks; it does not walk. */
    @Override
    protected void serverAiStep() {
        if (tickCount % 40 != 0) return;
        LivingEntity target = null;
        for (Entity entity : level().getEntities().getAll()) {
            if (entity != this && entity instanceof LivingEntity living && living.isAlive() && distanceTo(living) <= 20
                    && (target == null || distanceTo(living) < distanceTo(target))) target = living;
        }
        if (target != null) performRangedAttack(target, 1.0F);
    }

    public void performRangedAttack(LivingEntity target, float velocity) {
        // Deals 8 damage at once without firing a skull, unlike Minecraft.
        target.hurt(new DamageSource(this), 8.0F);
    }

    @Override
    public void setRemoved(RemovalReason reason) {
        super.setRemoved(reason);
        bossEvent.removeAllPlayers();
    }
}
