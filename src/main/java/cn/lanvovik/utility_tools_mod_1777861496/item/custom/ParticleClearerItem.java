/*
 * A usable item that, when right-clicked on the server, tells every player in the user's level to
 * wipe their client particles. It also records a 60-second particle block for that dimension and
 * puts the item on a short cooldown. On the client the call only returns the sided result.
 */
package cn.lanvovik.utility_tools_mod_1777861496.item.custom;

import cn.lanvovik.utility_tools_mod_1777861496.event.ModEventHandlers;
import cn.lanvovik.utility_tools_mod_1777861496.network.payload.ClientboundClearParticlesPayload;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import org.jetbrains.annotations.NotNull;

public class ParticleClearerItem extends Item {

    public ParticleClearerItem(Properties properties) {
        super(properties);
    }

    @Override
    @NotNull
    public Component getName(@NotNull ItemStack stack) {
        // The name is a fixed literal, so the displayed name ignores any language file; the
        // leading section-sign code sets its colour.
        return Component.literal("§b粒子清除器");
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> use(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // All work is server-only, and the pattern match also gives a typed ServerLevel for its
        // player list and game time.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            for (ServerPlayer sp : serverLevel.players()) {
                PacketDistributor.sendToPlayer(sp, new ClientboundClearParticlesPayload());
            }
            // 1200 game ticks is 60 seconds at 20 ticks per second, so at game time 5000 the block
            // lasts until tick 6200.
            long blockEnd = serverLevel.getGameTime() + 1200;
            ModEventHandlers.setParticleBlock(serverLevel.dimension(), blockEnd);
            player.sendSystemMessage(Component.literal("§b§l已清除粒子效果，将持续阻挡60秒！"));
            // The cooldown is 20 ticks, so the same player cannot use the item again for one
            // second.
            player.getCooldowns().addCooldown(this, 20);
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, TooltipContext context, @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.literal("§b右键清除所有粒子效果"));
        tooltipComponents.add(Component.literal("§8持续阻挡粒子生成60秒"));
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }
}
