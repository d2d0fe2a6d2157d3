// Stand-in of Minecraft's EnderDragonPart: one part of the dragon's body.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPart extends Entity {
    public EnderDragonPart(EnderDragon parentMob) {
        super(parentMob.getType(), parentMob.level());
    }
}
