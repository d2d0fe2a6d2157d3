// Stand-in of Minecraft's PathNavigation: walks a mob straight toward its target at 0.1 a tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private Entity target;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public void moveTo(Entity target) {
        this.target = target;
    }

    public void stop() {
        target = null;
    }

    public void tick() {
        if (target == null) return;
        double dx = target.getX() - mob.getX(), dz = target.getZ() - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 1.0) {
            stop();
            return;
        }
        // This walks straight with no path search or speed argument, unlike the game's navigation,
        // which plans a path.
        mob.setDeltaMovement(dx / distance * 0.1, mob.getDeltaMovement().y(), dz / distance * 0.1);
    }
}
