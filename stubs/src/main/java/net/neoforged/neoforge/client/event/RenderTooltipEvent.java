// Stand-in of NeoForge's RenderTooltipEvent: gathering a tooltip's lines, its colours, and the moment before drawing.
package net.neoforged.neoforge.client.event;

import com.mojang.datafixers.util.Either;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/**
 * Pre and GatherComponents cannot be cancelled in this stub, while NeoForge lets a handler cancel
 * either one. These events also carry no font, and GatherComponents no screen size or maximum
 * width.
 */
public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;
    private final GuiGraphics graphics;
    private final int x;
    private final int y;
    private final List<ClientTooltipComponent> components;

    protected RenderTooltipEvent(ItemStack itemStack, GuiGraphics graphics, int x, int y, List<ClientTooltipComponent> components) {
        this.itemStack = itemStack;
        this.graphics = graphics;
        this.x = x;
        this.y = y;
        this.components = components;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public GuiGraphics getGraphics() {
        return graphics;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public List<ClientTooltipComponent> getComponents() {
        return components;
    }

    public static class GatherComponents extends Event {
        private final ItemStack itemStack;
        private final List<Either<FormattedText, TooltipComponent>> tooltipElements;

        public GatherComponents(ItemStack itemStack, List<Either<FormattedText, TooltipComponent>> tooltipElements) {
            this.itemStack = itemStack;
            this.tooltipElements = tooltipElements;
        }

        public ItemStack getItemStack() {
            return itemStack;
        }

        public List<Either<FormattedText, TooltipComponent>> getTooltipElements() {
            return tooltipElements;
        }
    }

    public static class Pre extends RenderTooltipEvent {
        public Pre(ItemStack itemStack, GuiGraphics graphics, int x, int y, List<ClientTooltipComponent> components) {
            super(itemStack, graphics, x, y, components);
        }
    }

    public static class Color extends RenderTooltipEvent {
        private int backgroundStart;
        private int backgroundEnd;
        private int borderStart;
        private int borderEnd;

        public Color(ItemStack itemStack, GuiGraphics graphics, int x, int y, List<ClientTooltipComponent> components, int background, int borderStart, int borderEnd) {
            super(itemStack, graphics, x, y, components);
            setBackground(background);
            this.borderStart = borderStart;
            this.borderEnd = borderEnd;
        }

        public int getBackgroundStart() {
            return backgroundStart;
        }

        public int getBackgroundEnd() {
            return backgroundEnd;
        }

        public int getBorderStart() {
            return borderStart;
        }

        public int getBorderEnd() {
            return borderEnd;
        }

        public void setBackground(int background) {
            backgroundStart = background;
            backgroundEnd = background;
        }

        public void setBackgroundStart(int backgroundStart) {
            this.backgroundStart = backgroundStart;
        }

        public void setBackgroundEnd(int backgroundEnd) {
            this.backgroundEnd = backgroundEnd;
        }

        public void setBorderStart(int borderStart) {
            this.borderStart = borderStart;
        }

        public void setBorderEnd(int borderEnd) {
            this.borderEnd = borderEnd;
        }
    }
}
