// Stand-in of Minecraft's Block.
package net.minecraft.world.level.block;

public class Block {
}
