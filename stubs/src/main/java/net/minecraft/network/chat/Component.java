// Stand-in of Minecraft's Component: styled text with appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    Style getStyle();

    List<Component> getSiblings();
}
