// Stand-in of Minecraft's Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean mayfly;
    public boolean flying;
}
