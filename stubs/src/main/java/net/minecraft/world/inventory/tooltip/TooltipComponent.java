// Stand-in of Minecraft's TooltipComponent (an image in a tooltip).
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
