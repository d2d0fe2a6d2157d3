// Stand-in of Minecraft's BossEvent: a boss bar's name, progress and colour.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;

    /**
     * The game's constructor also takes a UUID and an overlay style; this one keeps only the name
     * and colour.
     */
    protected BossEvent(Component name, BossBarColor color) {
        this.name = name;
        this.color = color;
    }

    public Component getName() {
        return name;
    }

    public void setName(Component name) {
        this.name = name;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return color;
    }

    public void setColor(BossBarColor color) {
        this.color = color;
    }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }
}
