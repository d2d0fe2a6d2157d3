// Stand-in of Minecraft's integrated server: one overworld and its players.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final PlayerList playerList = new PlayerList();

    /**
     * Only the overworld exists, so the nether and the end give null, unlike Minecraft.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return dimension.equals(Level.OVERWORLD) ? overworld : null;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void tickServer() {
        overworld.tick();
    }
}
