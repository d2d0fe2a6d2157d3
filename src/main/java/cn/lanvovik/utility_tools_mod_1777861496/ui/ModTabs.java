/*
 * Declares the mod's creative inventory tab through a deferred register and fills it with four of
 * the mod's items.
 */
package cn.lanvovik.utility_tools_mod_1777861496.ui;

import cn.lanvovik.utility_tools_mod_1777861496.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModTabs {

    /**
     * Entries registered here exist only once this register is attached to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "utility_tools_mod_1777861496");

    /**
     * The tab sits after the combat tab. Its icon is a supplier, so the sword is only looked up
     * after registries are filled.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> UTILITY_TOOLS_TAB =
            CREATIVE_TABS.register("utility_tools_tab", () -> CreativeModeTab.builder()
                    .title(Component.literal("§d实用工具"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> ModItems.ETERNAL_SWORD.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The accept order is the order in which the items appear in the tab.
                        output.accept(ModItems.ETERNAL_SWORD.get());
                        output.accept(ModItems.ETERNAL_WITHER_SPAWN_EGG.get());
                        output.accept(ModItems.AI_CONTROLLER.get());
                        output.accept(ModItems.PARTICLE_CLEARER.get());
                    })
                    .build());
}
