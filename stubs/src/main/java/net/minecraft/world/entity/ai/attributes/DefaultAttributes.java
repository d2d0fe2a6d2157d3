// Stand-in of Minecraft's DefaultAttributes: each living type's attributes, the game's and the mods'.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    /**
     * This map is public and mutable, unlike the game's, which is private and fixed.
     */
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.ZOMBIE, health(20), EntityType.COW, health(10), EntityType.ARMOR_STAND, health(20),
            EntityType.ENDER_DRAGON, health(200), EntityType.PLAYER, health(20)));

    private static AttributeSupplier health(double maxHealth) {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, maxHealth).build();
    }
}
