/*
 * Holds the mod's entity type registry and its one entity, a fire-immune monster-category wither
 * variant created through EternalWitherEntity's constructor. register must be called with the mod
 * event bus so the deferred entry is created when the game builds its registries.
 */
package cn.lanvovik.utility_tools_mod_1777861496.entity;

import cn.lanvovik.utility_tools_mod_1777861496.entity.custom.EternalWitherEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "utility_tools_mod_1777861496");

    /**
     * The hitbox is 0.9 by 3.5 blocks, clients track it within 10 chunks, and updates sync every 3
     * ticks. The holder only resolves after registration has run, so get() must not be called
     * earlier.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EternalWitherEntity>> ETERNAL_WITHER =
            ENTITY_TYPES.register("eternal_wither",
                    () -> EntityType.Builder.of(EternalWitherEntity::new, MobCategory.MONSTER)
                            .sized(0.9f, 3.5f)
                            .clientTrackingRange(10)
                            .updateInterval(3)
                            .fireImmune()
                            .build("eternal_wither"));

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
