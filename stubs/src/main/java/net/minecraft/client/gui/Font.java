// Stand-in of Minecraft's Font: every character 6 pixels wide, formatting codes none.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public int width(FormattedText text) {
        return text.getString().replaceAll("§.", "").length() * 6;
    }
}
