// Stand-in of Minecraft's EntityType: makes entities of one kind and knows their size.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Monster> ZOMBIE = register("zombie", Builder.of(Monster::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<Mob> COW = register("cow", Builder.of(Mob::new, MobCategory.CREATURE).sized(0.9F, 1.4F));
    public static final EntityType<LivingEntity> ARMOR_STAND = register("armor_stand", Builder.of(LivingEntity::new, MobCategory.MISC).sized(0.5F, 1.975F));
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", Builder.of(EnderDragon::new, MobCategory.MONSTER).sized(16.0F, 8.0F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F));

    private final EntityFactory<T> factory;
    private final float width, height;
    private final String name;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        // The name is built from the id, so armor_stand becomes Armor Stand; Minecraft uses a
        // translatable key instead.
        this.name = Arrays.stream(id.split("_")).map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), builder.build(id));
    }

    /** A new entity of this type, or null for a type that can't be made this way (players). */
    public T create(Level level) {
        return factory.create(this, level);
    }

    /** Makes an entity again from what {@link Entity#save} wrote. */
    public static Entity create(CompoundTag tag, Level level) {
        Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id"))).create(level);
        entity.load(tag);
        return entity;
    }

    public Component getDescription() {
        return Component.literal(name);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped here, whereas Minecraft keeps it on the type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * This and the next two setters ignore their argument and change nothing.
         */
        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        public Builder<T> updateInterval(int ticks) {
            return this;
        }

        public Builder<T> fireImmune() {
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, width, height, id);
        }
    }
}
