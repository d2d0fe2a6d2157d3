// Stand-in of Minecraft's ServerBossEvent: the client shows it while its player is among the bar's players.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new HashSet<>();

    public ServerBossEvent(Component name, BossBarColor color) {
        super(name, color);
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player) && player == Minecraft.getInstance().player) Minecraft.getInstance().bossOverlay.add(this);
    }

    public void removeAllPlayers() {
        players.clear();
        if (Minecraft.getInstance() != null) Minecraft.getInstance().bossOverlay.remove(this);
    }
}
