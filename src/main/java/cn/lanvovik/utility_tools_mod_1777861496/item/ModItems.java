/*
 * Registers the mod's four items (sword, AI controller, particle clearer and spawn egg) through
 * one shared DeferredRegister. Each static field passes a name and a constructor supplier to
 * registerItem, which hands both to ITEMS. The suppliers run only when the registry is filled, so
 * no item object, and none of the attribute or entity lookups inside them, is built when this
 * class loads. The register has to be attached to the mod event bus before the registry event
 * fires for any entry to be created, and each field's get() works only after that.
 */
package cn.lanvovik.utility_tools_mod_1777861496.item;

import cn.lanvovik.utility_tools_mod_1777861496.entity.ModEntities;
import cn.lanvovik.utility_tools_mod_1777861496.item.custom.AIControllerItem;
import cn.lanvovik.utility_tools_mod_1777861496.item.custom.EternalSwordItem;
import cn.lanvovik.utility_tools_mod_1777861496.item.custom.EternalWitherSpawnEggItem;
import cn.lanvovik.utility_tools_mod_1777861496.item.custom.ParticleClearerItem;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 物品注册类
 * 负责统一注册和管理所有自定义物品
 */
public final class ModItems {
    // 物品注册器，用于向游戏中注册物品
    // 使用模组ID进行命名空间管理
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("utility_tools_mod_1777861496");

    /**
     * 永恒之剑
     * 特点：
     * - 稀有度：史诗
     * - 不可堆叠
     * - 耐火
     * - 具有高额攻击力和攻击速度
     */
    public static final DeferredItem<EternalSwordItem> ETERNAL_SWORD = registerItem("eternal_sword",
            () -> new EternalSwordItem(new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                    .attributes(EternalSwordItem.createAttributes())));
    
    /**
     * AI控制器
     * 特点：
     * - 不可堆叠
     * - 可以切换生物的AI状态
     * - 禁用AI后生物将停止移动和行动
     */
    public static final DeferredItem<AIControllerItem> AI_CONTROLLER = registerItem("ai_controller", 
            () -> new AIControllerItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
    
    /**
     * 粒子清理器
     * 特点：
     * - 不可堆叠
     * - 耐火
     */
    public static final DeferredItem<ParticleClearerItem> PARTICLE_CLEARER = registerItem("particle_clearer", 
            () -> new ParticleClearerItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON).fireResistant()));
    
    /**
     * 永恒凋零刷怪蛋
     * 特点：
     * - 可以召唤永恒的凋零实体
     * - 具有黑色和深灰色的外观颜色
     */
    public static final DeferredItem<EternalWitherSpawnEggItem> ETERNAL_WITHER_SPAWN_EGG = registerItem("eternal_wither_spawn_egg",
            () -> new EternalWitherSpawnEggItem(ModEntities.ETERNAL_WITHER::get, 0x000000, 0x3B3B3B, new Item.Properties()));
    
    
    /**
     * 注册物品到物品注册器
     *
     * @param name 物品名称（注册表名称）
     * @param itemSupplier 物品提供者
     * @return 注册后的延迟物品对象
     */
    private static <T extends Item> DeferredItem<T> registerItem(String name, Supplier<T> itemSupplier) {
        // DeferredRegister rejects a second entry with the same name, so each name passed here
        // must be unique within this register; the returned holder resolves to the built item only
        // after registration has run.
        return ITEMS.register(name, itemSupplier);
    }
}
