// Stand-in of Minecraft's WitherBossRenderer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.boss.wither.WitherBoss;

public class WitherBossRenderer extends EntityRenderer<WitherBoss> {
    public WitherBossRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
