// Stand-in of Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        connection = new ServerGamePacketListenerImpl(server, this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Creative gives flight; survival takes it away. */
    public void setGameMode(GameType mode) {
        gameMode = mode;
        getAbilities().mayfly = mode == GameType.CREATIVE;
        getAbilities().flying &= getAbilities().mayfly;
        onUpdateAbilities();
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        // This is always false because the stub has no spectator mode; the game's version checks
        // the player's game mode.
        return false;
    }
}
