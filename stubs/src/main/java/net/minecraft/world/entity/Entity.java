// Stand-in of Minecraft's Entity: position, motion, riding, persistent data, saving and removal.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean noGravity, invulnerable;
    private Component customName;
    private Entity vehicle;
    private RemovalReason removalReason;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceTo(Entity other) {
        return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // The source is ignored; Minecraft lets sources such as /kill get past the invulnerable
        // flag.
        return isRemoved() || isInvulnerable();
    }

    /** Only living entities take damage. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    /** Names are not drawn; `list` shows every entity's name. */
    public void setCustomNameVisible(boolean visible) {
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    /** The entity leaves its level, and its riders and vehicle let go of it. */
    public void setRemoved(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        stopRiding();
        new ArrayList<>(passengers).forEach(Entity::stopRiding);
        if (level instanceof ServerLevel serverLevel) serverLevel.removeEntity(this);
    }

    /** Moves by the motion; gravity pulls down to the ground at y 0, and ground friction halves horizontal motion. */
    public void tick() {
        // The ground is a flat plane at y 0 with no blocks or collisions, unlike Minecraft.
        tickCount++;
        if (vehicle != null) {
            setPos(vehicle.x, vehicle.y + vehicle.getBbHeight(), vehicle.z);
            return;
        }
        Vec3 motion = noGravity ? deltaMovement : new Vec3(deltaMovement.x(), deltaMovement.y() - 0.08, deltaMovement.z());
        setPos(x + motion.x(), y + motion.y(), z + motion.z());
        if (y <= 0 && !noGravity) {
            y = 0;
            motion = new Vec3(motion.x() * 0.5, 0, motion.z() * 0.5);
        }
        deltaMovement = motion;
    }

    public void save(CompoundTag tag) {
        // The position goes under X, Y and Z, where Minecraft writes a Pos list; motion, rotation,
        // UUID and custom name are not saved.
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putBoolean("NoGravity", noGravity);
        addAdditionalSaveData(tag);
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        noGravity = tag.getBoolean("NoGravity");
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.put("NeoForgeData", persistentData);
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
        persistentData = tag.getCompound("NeoForgeData");
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER }
}
