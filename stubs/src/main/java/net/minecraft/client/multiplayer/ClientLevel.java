// Stand-in of Minecraft's ClientLevel: shows the entities of the server level.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final ServerLevel shown;

    public ClientLevel(ServerLevel shown) {
        this.shown = shown;
    }

    public Iterable<Entity> entitiesForRendering() {
        return shown.getEntities().getAll();
    }
}
