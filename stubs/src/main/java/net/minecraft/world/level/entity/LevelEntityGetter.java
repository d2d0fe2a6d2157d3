// Stand-in of Minecraft's LevelEntityGetter.
package net.minecraft.world.level.entity;

public interface LevelEntityGetter<T> {
    Iterable<T> getAll();
}
