// Stand-in of Minecraft's ClientTooltipComponent: one line of a tooltip as drawn.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;

public interface ClientTooltipComponent {
    int getHeight();

    int getWidth(Font font);
}
