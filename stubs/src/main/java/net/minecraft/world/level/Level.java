// Stand-in of Minecraft's Level: a dimension's entities, looked up by box and class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    private final ResourceKey<Level> dimension;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** The stand-in's client shows the server's level, so every level is a server one. */
    public boolean isClientSide() {
        return false;
    }

    public long getGameTime() {
        return gameTime;
    }

    public abstract LevelEntityGetter<Entity> getEntities();

    public abstract List<? extends Player> players();

    public abstract boolean addFreshEntity(Entity entity);

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : getEntities().getAll()) {
            if (entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)) found.add(entity);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        // Keeps spectators and returns a list that cannot be changed, where Minecraft's
        // two-argument form skips spectators.
        return getEntities(null, box, type::isInstance).stream().map(type::cast).toList();
    }

    /** Sounds are not played. */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
