package cn.lanvovik.utility_tools_mod_1777861496.item.custom;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * AI控制器物品类
 * 功能：
 * - 可以切换生物的AI状态（启用/禁用）
 * - 禁用AI后生物将停止移动和执行行为
 * - 右键实体进行操作
 */
public class AIControllerItem extends Item {
    /**
     * 构造函数
     *
     * @param properties 物品属性配置
     */
    public AIControllerItem(Properties properties) {
        super(properties);
    }

    /**
     * 获取物品显示名称
     * 显示为橙色的"AI控制器"
     *
     * @param stack 物品堆栈
     * @return 物品显示名称
     */
    @Override
    public Component getName(ItemStack stack) {
        // A fixed literal with a § color code, so language files never change this name.
        return Component.literal("§6AI控制器");
    }

    /**
     * 对生物使用时的交互处理
     * 功能：切换生物AI的启用/禁用状态
     *
     * @param stack 物品堆栈
     * @param player 使用物品的玩家
     * @param target 目标生物实体
     * @param hand 使用物品的手
     * @return 交互结果
     */
    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // On the client this returns SUCCESS without touching the mob, so the toggle and the chat
        // message happen once, on the server.
        if (player.level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Only Mob carries the no-AI flag; any other living entity, such as a player or armor
        // stand, gets FAIL and a message.
        if (target instanceof Mob mob) {
            // 切换生物的AI状态
            boolean currentState = mob.isNoAi();
            mob.setNoAi(!currentState);
            
            // currentState is the value before the toggle: true means AI was off and has just been
            // restored.
            String state = currentState ? "§a已恢复AI" : "§c已禁用AI";
            player.sendSystemMessage(Component.literal(state + " - " + mob.getName().getString()));
            
            return InteractionResult.SUCCESS;
        } else {
            player.sendSystemMessage(Component.literal("§c该实体不支持AI控制"));
            return InteractionResult.FAIL;
        }
    }

    /**
     * 添加悬停提示文本
     * 显示使用说明
     *
     * @param stack 物品堆栈
     * @param context 提示框上下文
     * @param tooltipComponents 提示文本组件列表
     * @param tooltipFlag 提示框标志
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.literal("§7右键实体切换AI状态"));
        tooltipComponents.add(Component.literal("§8禁用后生物将停止移动和行动"));
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }
}
