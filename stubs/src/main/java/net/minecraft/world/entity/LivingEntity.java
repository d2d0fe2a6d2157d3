// Stand-in of Minecraft's LivingEntity: health in synched data, damage, death and the death ticks.
package net.minecraft.world.entity;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = new EntityDataAccessor<>(9);
    private final AttributeSupplier attributes;
    private int deathTime;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = Objects.requireNonNull(DefaultAttributes.SUPPLIERS.get(type), () -> "No attributes for " + type);
        setHealth(getMaxHealth());
    }

    public float getHealth() {
        return entityData.get(DATA_HEALTH_ID);
    }

    public void setHealth(float health) {
        entityData.set(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, getMaxHealth())));
    }

    public float getMaxHealth() {
        return (float) attributes.getValue(Attributes.MAX_HEALTH);
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage lands in full, with no armour, hurt cooldown or knockback, unlike Minecraft.
        if (isInvulnerableTo(source) || getHealth() <= 0.0F) return false;
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source)).isCanceled()) return false;
        setHealth(getHealth() - amount);
        if (getHealth() <= 0.0F) die(source);
        return true;
    }

    /** Nothing more happens when a handler cancels the death. */
    public void die(DamageSource source) {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    @Override
    public void kill() {
        hurt(new DamageSource(null), Float.MAX_VALUE);
    }

    /** No effect is ever applied in the stand-in, so there is none to remove. */
    public boolean removeAllEffects() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (getHealth() <= 0.0F && !(this instanceof Player) && ++deathTime >= 20) remove(RemovalReason.KILLED);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Stored as a double; Minecraft writes Health as a float.
        tag.putDouble("Health", getHealth());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setHealth((float) tag.getDouble("Health"));
    }
}
