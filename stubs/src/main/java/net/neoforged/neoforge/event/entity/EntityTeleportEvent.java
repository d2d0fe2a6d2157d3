// Stand-in of NeoForge's EntityTeleportEvent.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Holds no target or previous position, unlike NeoForge's teleport events.
 */
public abstract class EntityTeleportEvent extends EntityEvent implements ICancellableEvent {
    protected EntityTeleportEvent(Entity entity) {
        super(entity);
    }

    public static class TeleportCommand extends EntityTeleportEvent {
        public TeleportCommand(Entity entity) {
            super(entity);
        }
    }
}
