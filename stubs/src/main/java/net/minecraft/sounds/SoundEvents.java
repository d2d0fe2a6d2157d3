// Stand-in of Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent PLAYER_ATTACK_CRIT = new SoundEvent("entity.player.attack.crit");
    public static final SoundEvent WITHER_BREAK_BLOCK = new SoundEvent("entity.wither.break_block");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = new SoundEvent("entity.lightning_bolt.thunder");
}
