/*
 * A server-to-client payload carrying one boolean: the sealed state that the client handler copies
 * into ModClientEvents.
 */
package cn.lanvovik.utility_tools_mod_1777861496.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.NotNull;

public record ClientboundSealStatePayload(boolean sealed) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ClientboundSealStatePayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("utility_tools_mod_1777861496", "seal_state"));

    /**
     * Encodes sealed as one boolean byte through the accessor and decodes it by passing it to the
     * record constructor. A plain ByteBuf is enough because no registry data is involved.
     */
    public static final StreamCodec<ByteBuf, ClientboundSealStatePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, ClientboundSealStatePayload::sealed,
                    ClientboundSealStatePayload::new
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
