// Stand-in of Minecraft's GuiGraphics: records what is drawn instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> fills = new ArrayList<>();
    public final List<String> items = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(String.format("%d,%d-%d,%d #%08x", minX, minY, maxX, maxY, color));
    }

    /**
     * Records only the item and the position; the entity and seed arguments are ignored.
     */
    public void renderItem(LivingEntity entity, ItemStack stack, int x, int y, int seed) {
        items.add(stack.getItem() + " at " + x + "," + y);
    }
}
