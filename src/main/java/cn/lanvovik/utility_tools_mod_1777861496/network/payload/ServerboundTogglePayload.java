/*
 * A client-to-server request naming a power by number and whether to turn it on or off.
 */
package cn.lanvovik.utility_tools_mod_1777861496.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.NotNull;

public record ServerboundTogglePayload(int mode, boolean state) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ServerboundTogglePayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("utility_tools_mod_1777861496", "toggle_mode"));

    /**
     * The wire order is mode, then state, and each side reads them in this order. For example,
     * mode 2 with state true encodes as a one-byte VarInt 2 followed by a boolean byte 1.
     */
    public static final StreamCodec<ByteBuf, ServerboundTogglePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ServerboundTogglePayload::mode,
                    ByteBufCodecs.BOOL, ServerboundTogglePayload::state,
                    ServerboundTogglePayload::new
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
