/*
 * A spawn egg for the eternal wither that takes its entity type from a supplier, so the type is
 * resolved after registration and not when the item is built. Its only behaviour beyond
 * DeferredSpawnEggItem is a display name that colours each character from the clock, using its own
 * copy of the hue-band conversion.
 */
package cn.lanvovik.utility_tools_mod_1777861496.item.custom;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

public class EternalWitherSpawnEggItem extends DeferredSpawnEggItem {
    /**
     * Both ints are packed 0xRRGGBB egg colours; the parent class resolves the type supplier
     * later.
     */
    public EternalWitherSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(type, backgroundColor, highlightColor, props);
    }

    @Override
    public Component getName(ItemStack itemStack) {
        // 逐字彩虹渐变文本：「永恒凋零刷怪蛋」
        long time = System.currentTimeMillis() / 100;
        MutableComponent result = Component.literal("");
        String text = "永恒凋零刷怪蛋";
        for (int i = 0; i < text.length(); i++) {
            // Steps 30 hue units per character, so the first and seventh characters are 180 units
            // apart and show opposite hues.
            int color = getRainbowColor(time + i * 30L);
            result = result.append(Component.literal(String.valueOf(text.charAt(i))).withStyle(style -> style.withColor(color).withBold(true)));
        }
        return result;
    }

    /**
     * Same six 60-step bands as the sword's helper. Example: phase 150 gives hue 0.4167, the third
     * band, f = 2.5 - 2 = 0.5, so r = 0, g = 1, b = 0.5, giving 0x00FF7F.
     */
    private static int getRainbowColor(long time) {
        int phase = (int) (time % 360);
        float r, g, b;
        float hue = phase / 360.0f;

        if (hue < 1f / 6) {
            float f = hue * 6;
            r = 1;
            g = f;
            b = 0;
        } else if (hue < 2f / 6) {
            float f = hue * 6 - 1;
            r = 1 - f;
            g = 1;
            b = 0;
        } else if (hue < 3f / 6) {
            float f = hue * 6 - 2;
            r = 0;
            g = 1;
            b = f;
        } else if (hue < 4f / 6) {
            float f = hue * 6 - 3;
            r = 0;
            g = 1 - f;
            b = 1;
        } else if (hue < 5f / 6) {
            float f = hue * 6 - 4;
            r = f;
            g = 0;
            b = 1;
        } else {
            float f = hue * 6 - 5;
            r = 1;
            g = 0;
            b = 1 - f;
        }

        int ri = (int) (r * 255);
        int gi = (int) (g * 255);
        int bi = (int) (b * 255);
        return (ri << 16) | (gi << 8) | bi;
    }
}
