/*
 * Registers the mod's item model provider with the data generator when a data run gathers its
 * providers. The provider is added only when that run includes client output. It writes through
 * the generator's pack output and can look up existing files through the run's file helper.
 */
package cn.lanvovik.utility_tools_mod_1777861496.datagen;

import cn.lanvovik.utility_tools_mod_1777861496.UtilityToolsMod;

import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

@EventBusSubscriber(modid = UtilityToolsMod.MODID, bus = EventBusSubscriber.Bus.MOD)
public final class ModDataGenerators {

    /**
     * Fired only by the data run. The item models are client resources, written under
     * src/generated/resources.
     */
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        generator.addProvider(event.includeClient(), new ModItemModelProvider(generator.getPackOutput(), event.getExistingFileHelper()));
    }
}
