// Stand-in of Minecraft's EnderDragon: a mob made of eight parts.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
    private final EnderDragonPart[] subEntities = new EnderDragonPart[8];

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        // These parts have none of the game's names and sizes (head, body, tails, wings).
        for (int i = 0; i < subEntities.length; i++) subEntities[i] = new EnderDragonPart(this);
    }

    public EnderDragonPart[] getSubEntities() {
        return subEntities;
    }
}
