// Stand-in of Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions FLASH = new ParticleOptions("flash");
    public static final ParticleOptions SWEEP_ATTACK = new ParticleOptions("sweep_attack");
}
