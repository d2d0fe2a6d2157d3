// Stand-in of Minecraft's ServerGamePacketListenerImpl: a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public void disconnect(Component reason) {
        // Prints the reason instead of sending a disconnect packet and closing the connection.
        System.out.println(player.getName().getString() + " was kicked: " + reason.getString().replaceAll("§.", ""));
        server.getPlayerList().remove(player);
    }
}
