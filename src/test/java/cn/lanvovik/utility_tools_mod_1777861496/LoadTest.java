/*
 * Checks, in a freshly loaded game, what the mod registers at load: the wither entity type under
 * its id, the creative tab with its icon and item order, the wither's health, which payloads go to
 * the client, the keys bound and the wither's renderer. A second test sends /give and /summon
 * through the command loop, for an unknown item and for a normal give and summon.
 */
package cn.lanvovik.utility_tools_mod_1777861496;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.utility_tools_mod_1777861496.entity.ModEntities;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.WitherBossRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadTest extends GameTest {
    @Test
    void loadsTheModsEntriesHandlersKeysAndRenderer() {
        // The registry lookup must return the same object the mod's deferred holder supplies, not
        // an equal copy.
        assertEquals(ModEntities.ETERNAL_WITHER.get(), BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("utility_tools_mod_1777861496:eternal_wither")));
        // The whole listing is compared as one text block, so the tab order, each item's position
        // in it and the colour codes kept in the names all count.
        assertEquals("""
                Tab §d实用工具 (icon utility_tools_mod_1777861496:eternal_sword)
                  utility_tools_mod_1777861496:eternal_sword 永恒之剑
                  utility_tools_mod_1777861496:eternal_wither_spawn_egg 永恒凋零刷怪蛋
                  utility_tools_mod_1777861496:ai_controller §6AI控制器
                  utility_tools_mod_1777861496:particle_clearer §b粒子清除器
                """, run("creative"));
        // The wither is created but never added to a level, so 1024 is its base max health and
        // does not depend on anything that happens after spawning.
        assertEquals(1024.0F, ModEntities.ETERNAL_WITHER.get().create(game.level).getMaxHealth());
        // Maps each payload's path to its toClient() flag; in this map, toggle_mode is the only
        // one expected false.
        assertEquals(Map.of("clear_particles", true, "seal_state", true, "toggle_mode", false), PayloadRegistrar.PAYLOADS.entrySet().stream()
                .collect(Collectors.toMap(e -> e.getKey().getPath(), e -> e.getValue().toClient())));
        // List equality also checks order: F6, F7 and G, as ModLoader.KEY_MAPPINGS holds them.
        assertEquals(List.of(GLFW.GLFW_KEY_F6, GLFW.GLFW_KEY_F7, GLFW.GLFW_KEY_G), ModLoader.KEY_MAPPINGS.stream().map(KeyMapping::getKey).toList());
        assertInstanceOf(WitherBossRenderer.class, game.client.renderers.get(ModEntities.ETERNAL_WITHER.get()));
    }

    @Test
    void givesAndSummonsByCommand() {
        assertEquals("Unknown item 'minecraft:nothing'\n", run("/give minecraft:nothing"));
        // After the failed give, every main inventory slot must still be empty.
        assertTrue(game.actor.getInventory().items.stream().allMatch(ItemStack::isEmpty));
        assertTrue(run("/give " + SWORD, "inv").contains("slot 0: 1 " + SWORD + " (selected)"));
        // The coordinates given place the zombie at 3 0 0, and it must show its full 20 of 20
        // health.
        assertTrue(run("/summon minecraft:zombie 3 0 0", "list").contains("minecraft:zombie 'Zombie' at 3.00 0.00 0.00 health 20.0/20.0"));
    }
}
