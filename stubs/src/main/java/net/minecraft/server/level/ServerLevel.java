// Stand-in of Minecraft's ServerLevel: holds the entities, ticks them and posts the join, leave and tick events.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public LevelEntityGetter<Entity> getEntities() {
        return () -> new ArrayList<>(entities.values());
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.put(entity.getId(), entity);
        if (entity instanceof ServerPlayer player) players.add(player);
        return true;
    }

    public void removeEntity(Entity entity) {
        players.remove(entity);
        if (entities.remove(entity.getId()) != null) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** The client's player sees them when it is in this level. */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // Position, spread and speed are ignored, and this returns at most 1, where Minecraft
        // sends to each player in range and returns how many it reached.
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player.level() != this) return 0;
        client.particleEngine.add(type, Math.max(count, 1));
        return 1;
    }

    /**
     * Only entities and game time advance here; Minecraft also ticks weather, blocks and chunks.
     */
    public void tick() {
        for (Entity entity : getEntities().getAll()) {
            if (entity.isRemoved()) continue;
            entity.tick();
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
        gameTime++;
    }
}
