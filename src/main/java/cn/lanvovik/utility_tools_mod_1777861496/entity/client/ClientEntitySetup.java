/*
 * On the client only, binds the eternal wither entity type to the vanilla wither boss renderer
 * when renderers are registered, so it draws with the vanilla wither model.
 */
package cn.lanvovik.utility_tools_mod_1777861496.entity.client;

import cn.lanvovik.utility_tools_mod_1777861496.entity.ModEntities;

import net.minecraft.client.renderer.entity.WitherBossRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "utility_tools_mod_1777861496", value = Dist.CLIENT)
public class ClientEntitySetup {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // WitherBossRenderer fits here because EternalWitherEntity extends WitherBoss, and the
        // type holder is already bound when this event fires.
        event.registerEntityRenderer(ModEntities.ETERNAL_WITHER.get(), WitherBossRenderer::new);
    }
}
