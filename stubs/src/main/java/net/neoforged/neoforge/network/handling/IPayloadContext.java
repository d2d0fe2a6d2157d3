// Stand-in of NeoForge's IPayloadContext: the player a payload came from (on the server) or reached (on the client).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
