/*
 * Declares three client key mappings in the mod's own controls category. Each is wrapped in Lazy,
 * so its KeyMapping is built on the first get() and the same instance is returned after that.
 * registerKeyMappings passes those instances to the game on the mod bus. ModClientEvents polls the
 * same objects every tick, which is why presses of the registered keys reach its handlers.
 */
package cn.lanvovik.utility_tools_mod_1777861496.client;

import cn.lanvovik.utility_tools_mod_1777861496.UtilityToolsMod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.util.Lazy;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = UtilityToolsMod.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ModKeyMappings {
    /**
     * Translation key for the controls category that groups the three keys.
     */
    public static final String KEY_CATEGORY = "key.categories." + UtilityToolsMod.MODID;

    /**
     * Defaults to F6; the translation key is built from the mod id, and players can rebind it in
     * the controls screen.
     */
    public static final Lazy<KeyMapping> TIME_STOP_KEY = Lazy.of(() -> new KeyMapping(
            "key." + UtilityToolsMod.MODID + ".time_stop",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F6,
            KEY_CATEGORY
    ));

    public static final Lazy<KeyMapping> PROTECTION_MODE_KEY = Lazy.of(() -> new KeyMapping(
            "key." + UtilityToolsMod.MODID + ".protection_mode",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F7,
            KEY_CATEGORY
    ));

    public static final Lazy<KeyMapping> SWORD_MODE_KEY = Lazy.of(() -> new KeyMapping(
            "key." + UtilityToolsMod.MODID + ".sword_mode",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            KEY_CATEGORY
    ));

    /**
     * Registers the three keys with defaults F6, F7 and G. get() here builds the instances that
     * onClientTick later reads.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TIME_STOP_KEY.get());
        event.register(PROTECTION_MODE_KEY.get());
        event.register(SWORD_MODE_KEY.get());
    }
}
