// Stand-in of Minecraft's Style: a text colour (0xRRGGBB) and boldness.
package net.minecraft.network.chat;

public record Style(Integer getColor, Boolean bold) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(int color) {
        return new Style(color, bold);
    }

    public Style withBold(Boolean bold) {
        return new Style(getColor, bold);
    }
}
