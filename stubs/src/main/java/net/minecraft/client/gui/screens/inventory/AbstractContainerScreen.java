// Stand-in of Minecraft's AbstractContainerScreen: a 176 x 166 container image in the middle of the screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu) {
        this.menu = menu;
    }

    @Override
    protected void init() {
        // The sizes are fixed here, while the real screen centres by its imageWidth and
        // imageHeight fields.
        leftPos = (width - 176) / 2;
        topPos = (height - 166) / 2;
    }

    public T getMenu() {
        return menu;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }
}
