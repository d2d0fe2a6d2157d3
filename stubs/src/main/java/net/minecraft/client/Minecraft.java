// Stand-in of Minecraft's client: its player, the level it shows, particles, boss bars and entity renderers.
package net.minecraft.client;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Player player;
    public final ClientLevel level;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Font font = new Font();
    public final Set<BossEvent> bossOverlay = new LinkedHashSet<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Plays the given server player, and creates each registered entity renderer once. */
    public Minecraft(ServerPlayer player) {
        instance = this;
        this.player = player;
        level = new ClientLevel(player.serverLevel());
        ModLoader.RENDERERS.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Posts only ClientTickEvent.Post. The real client tick also posts Pre and ticks its level,
     * screens and particles.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
