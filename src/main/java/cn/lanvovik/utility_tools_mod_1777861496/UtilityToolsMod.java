/*
 * Mod entry point: the loader builds this class with the mod event bus, and the constructor hands
 * that bus to the item, creative-tab and entity registries so their entries are added during
 * loading.
 */
package cn.lanvovik.utility_tools_mod_1777861496;

import cn.lanvovik.utility_tools_mod_1777861496.entity.ModEntities;
import cn.lanvovik.utility_tools_mod_1777861496.item.ModItems;
import cn.lanvovik.utility_tools_mod_1777861496.ui.ModTabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(UtilityToolsMod.MODID)
public class UtilityToolsMod {
    /**
     * Mod id used by the annotation above, the client event subscribers and the key mapping names.
     */
    public static final String MODID = "utility_tools_mod_1777861496";

    public UtilityToolsMod(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.ITEMS.register(modEventBus);
        ModTabs.CREATIVE_TABS.register(modEventBus);
        ModEntities.register(modEventBus);
    }
}
