/*
 * Tests the eternal wither through the game loop: spawning it from its egg, how it treats other
 * entities and players, its boss bar, the one way to defeat it, the seal it puts on players
 * without the sword, and how the mod's item names and tooltips look on the client. Most tests
 * start from spawnWither, which leaves Dev holding the sword in slot 0. ModClientEvents.isSealed
 * is a static flag that the seal test reads and also sets by hand.
 */
package cn.lanvovik.utility_tools_mod_1777861496.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.utility_tools_mod_1777861496.GameTest;
import cn.lanvovik.utility_tools_mod_1777861496.client.ModClientEvents;
import cn.lanvovik.utility_tools_mod_1777861496.entity.ModEntities;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import org.junit.jupiter.api.Test;

class EternalWitherEntityTest extends GameTest {
    /** Dev carries the sword in slot 0 and spawns the wither with the egg from slot 1. */
    private EternalWitherEntity spawnWither() {
        // The egg is used on block 5 0 5, and the later list check expects the wither at 5.50 1.00
        // 5.50, the centre of the space above it. Selecting slot 0 at the end puts the sword back
        // in Dev's hand.
        run("/give " + SWORD, "/give utility_tools_mod_1777861496:eternal_wither_spawn_egg", "select 1", "useon 5 0 5", "select 0");
        // Returns the first wither found among the level's entities. A spawn that produced none
        // fails the test at once.
        for (Entity entity : game.level.getEntities().getAll()) {
            if (entity instanceof EternalWitherEntity wither) return wither;
        }
        throw new AssertionError("no wither spawned");
    }

    @Test
    void spawnsStaysPutCannotBeHurtAndSweepsItsLevel() {
        Mob zombie = summon("minecraft:zombie 3 0 0");
        ServerPlayer steve = player("Steve");
        // player Steve made Steve the actor, so the test switches back to Dev, who then uses the
        // egg.
        run("player Dev");
        EternalWitherEntity wither = spawnWither();
        run("tick");
        // One tick after spawning, the zombie and Steve, who has no sword, must be gone, Steve at
        // 0 health, while Dev stays.
        assertTrue(zombie.isRemoved() && steve.isRemoved());
        assertEquals(0, steve.getHealth());
        assertFalse(game.actor.isRemoved());
        String id = String.valueOf(wither.getId());
        // A melee hit, damage credited to Dev, /kill and ten further ticks must all leave the
        // wither at its full 1024 health and at its spawn height.
        run("attack " + id, "/damage " + id + " 100 by Dev", "/kill " + id, "tick 10");
        assertEquals(1024, wither.getHealth());
        assertEquals(1.0, wither.getY());
        assertTrue(run("list").contains("'永恒凋零' at 5.50 1.00 5.50 health 1024.0/1024.0 noAi false noGravity true removed false renderer WitherBossRenderer"));
        // A cow summoned after the first sweep is also removed within 40 ticks, so the test
        // expects the sweep to keep running rather than happen only once.
        Mob late = summon("minecraft:cow 2 0 2");
        run("tick 40");
        assertTrue(late.isRemoved());
        // Saves every non-player entity and loads it back. After that, a newly summoned cow must
        // survive a tick, so the test expects nothing to sweep the level any more.
        run("reload");
        Mob afterReload = summon("minecraft:cow 2 0 2");
        run("tick");
        assertFalse(afterReload.isRemoved());
    }

    @Test
    void bossBarShowsTheRainbowNameAndCyclesItsColour() throws InterruptedException {
        EternalWitherEntity wither = spawnWither();
        // The name must carry four colours and the progress must read 1.000. The colour word is
        // matched only as capitals because it changes over time.
        assertTrue(run("tick", "bossbar").matches("Boss bar 永恒凋零 \\(4 colours\\) [A-Z]+ progress 1\\.000\n"));
        assertEquals("永恒凋零", wither.getName().getString());
        Set<BossEvent.BossBarColor> colours = new HashSet<>();
        // Takes four samples of the bar colour, sleeping 210 ms between them, so the test depends
        // on real time passing. More than one colour among the samples is required.
        for (int i = 0; i < 4; i++, Thread.sleep(210)) {
            run("tick");
            colours.add(game.client.bossOverlay.iterator().next().getColor());
        }
        assertTrue(colours.size() > 1);
    }

    @Test
    void onlyTheSwordsRightClickWithin64BlocksDefeatsIt() {
        EternalWitherEntity wither = spawnWither();
        // A second wither is placed at x 100, well beyond 64 blocks from Dev, so it must survive
        // the sword's use while the near one is removed.
        EternalWitherEntity far = ModEntities.ETERNAL_WITHER.get().create(game.level);
        far.setPos(100, 0, 0);
        game.level.addFreshEntity(far);
        assertTrue(run("use").contains("[Dev] 已击败附近的永恒凋零！"));
        assertTrue(wither.isRemoved());
        assertFalse(far.isRemoved());
    }

    @Test
    void sealsPlayersWithoutTheSwordWhileItLives() {
        EternalWitherEntity wither = spawnWither();
        // With the wither's AI off, the seal must still be on after 20 ticks.
        wither.setNoAi(true);
        run("tick 20");
        assertTrue(ModClientEvents.isSealed);
        // A client-side level that holds no entities or players. Posting a leave event for the
        // wither from it must not lift the seal, as the checks that follow show.
        Level clientCopy = new Level(Level.OVERWORLD) {
            public boolean isClientSide() { return true; }
            public LevelEntityGetter<Entity> getEntities() { return List::of; }
            public List<Player> players() { return List.of(); }
            public boolean addFreshEntity(Entity entity) { return false; }
        };
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(wither, clientCopy));
        // Steve, who has no sword, must get FAIL for using a stick, using it on a block and
        // interacting with Dev.
        String steve = run("player Steve", "/give minecraft:stick", "use", "useon 1 0 1", "interact Dev");
        assertTrue(steve.contains("use 1 minecraft:stick: FAIL") && steve.contains("useon 1 minecraft:stick: FAIL") && steve.contains("interact 1 minecraft:stick: FAIL"));
        run("player Dev", "/give minecraft:stick");
        // A second stick in the offhand, beside the one in slot 1, so two items are marked on the
        // hotbar layer.
        game.actor.getInventory().offhand.set(0, new ItemStack(Items.STICK));
        // Slot 1 holds the stick, and its tooltip must be the sealed line with the red background
        // and border.
        assertEquals("  §c§l该物品已被封印\nBackground #cc000000-#cc000000 border #ccff0000-#cc440000, 0 stars drawn\n", run("tooltip 1"));
        // The two barrier marks cover the stick in hotbar slot 1 and the one in the offhand.
        assertEquals("2 drawn over the hotbar\n  minecraft:barrier at 92,221\n  minecraft:barrier at 43,221\n", run("hud"));
        assertEquals("2 drawn over the inventory screen\n  minecraft:barrier at 98,179\n  minecraft:barrier at 149,99\n", run("screen"));
        // Cleared by hand, the flag must stay off through the next 20 ticks.
        ModClientEvents.isSealed = false;
        run("tick 20");
        assertFalse(ModClientEvents.isSealed);
        // Set again, the flag must go off within 20 ticks of Dev's sword use, which defeats the
        // nearby wither. After that, nothing is drawn over the hotbar.
        ModClientEvents.isSealed = true;
        run("use", "tick 20");
        assertFalse(ModClientEvents.isSealed);
        assertEquals("0 drawn over the hotbar\n", run("hud"));
    }

    @Test
    void itemNamesAndTooltipsAsTheClientShowsThem() {
        run("/give " + SWORD, "/give utility_tools_mod_1777861496:eternal_wither_spawn_egg",
                "/give utility_tools_mod_1777861496:ai_controller", "/give utility_tools_mod_1777861496:particle_clearer");
        // Each tooltip line is matched together with its colour count. The border colours change,
        // so only their hex shape is checked.
        assertTrue(run("tooltip 0").matches("""
                  永恒之剑 \\(1 colours\\)
                  ∞ 无限之力 ∞ \\(8 colours\\)
                  左键攻击: 改血/清除 \\| 右键清场 \\(12 colours\\)
                  Shift\\+右键 - 源点封锁 \\(12 colours\\)
                  Shift\\+Q - 丢弃神剑 \\| 免疫清除 \\(12 colours\\)
                  F6 - 时停 \\| F7 - 防护: 禁传送·攻击者亡 \\(12 colours\\)
                  按G切换攻击模式: 改血模式 ↔ 清除模式 \\(12 colours\\)
                Background #00000000-#00000000 border #ff[0-9a-f]{6}-#ff[0-9a-f]{6}, 0 stars drawn
                """));
        // The spawn egg's tooltip expects fixed colours and 30 fills, which the tooltip command
        // reports as stars.
        assertEquals("  永恒凋零刷怪蛋 (7 colours)\nBackground #c0000015-#c0000000 border #ff4444ff-#ffff44ff, 30 stars drawn\n", run("tooltip 1"));
        // Only the opening lines are fixed for these two items, so the background line that
        // follows is not checked.
        assertTrue(run("tooltip 2").startsWith("  §6AI控制器\n  §7右键实体切换AI状态\n  §8禁用后生物将停止移动和行动\n"));
        assertTrue(run("tooltip 3").startsWith("  §b粒子清除器\n  §b右键清除所有粒子效果\n  §8持续阻挡粒子生成60秒\n"));
    }
}
