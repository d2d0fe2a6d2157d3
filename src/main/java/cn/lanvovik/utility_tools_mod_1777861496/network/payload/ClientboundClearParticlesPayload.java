/*
 * This empty payload carries no data, because its arrival alone is the signal to clear particles.
 */
package cn.lanvovik.utility_tools_mod_1777861496.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.NotNull;

/**
 * 清除粒子效果的数据包
 * 当玩家使用粒子清除器时，通知同一维度的所有客户端清除粒子
 */
public record ClientboundClearParticlesPayload() implements CustomPacketPayload {

    /**
     * The namespace and path form the channel id, which both sides must register identically.
     */
    public static final CustomPacketPayload.Type<ClientboundClearParticlesPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("utility_tools_mod_1777861496", "clear_particles"));

    /**
     * A unit codec writes no bytes and decodes every message to this one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundClearParticlesPayload> STREAM_CODEC =
            StreamCodec.unit(new ClientboundClearParticlesPayload());

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
