/*
 * Supplies the eternal wither's attributes when NeoForge collects entity attributes, using the
 * entity's own builder, which starts from the vanilla wither attributes and raises max health.
 */
package cn.lanvovik.utility_tools_mod_1777861496.event;

import cn.lanvovik.utility_tools_mod_1777861496.entity.ModEntities;
import cn.lanvovik.utility_tools_mod_1777861496.entity.custom.EternalWitherEntity;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "utility_tools_mod_1777861496")
public class EntityAttributeHandler {

    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        // Each living entity type needs an attribute map supplied here; build() turns the builder
        // from createAttributes into that map.
        event.put(ModEntities.ETERNAL_WITHER.get(), EternalWitherEntity.createAttributes().build());
    }
}
