// Stand-in of Minecraft's Screen.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    protected int width;
    protected int height;

    /**
     * Minecraft's Screen.init also takes the Minecraft instance.
     */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }
}
