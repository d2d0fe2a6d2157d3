/*
 * Drives the mod's three keys through the game loop while Dev carries the eternal sword. F6
 * toggles a freeze of entities other than players, F7 toggles a protection that refuses teleports
 * and removes whatever attacks, and G switches what the sword's next attack does. A fourth test
 * uses the particle clearer and follows the static ModPayloads.particlesBlockedUntil, which the
 * test also resets by hand to see whether the blocking is still renewed.
 */
package cn.lanvovik.utility_tools_mod_1777861496.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.utility_tools_mod_1777861496.GameTest;
import cn.lanvovik.utility_tools_mod_1777861496.network.ModPayloads;
import cn.lanvovik.utility_tools_mod_1777861496.network.payload.ServerboundTogglePayload;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class KeyBindingsTest extends GameTest {
    @Test
    void timeStopFreezesNonPlayersUntilItIsTurnedOff() {
        Mob zombie = summon("minecraft:zombie 4 5 0");
        run("/give " + SWORD);
        assertTrue(run("key F6").contains("[Dev] 时停已开启"));
        // Dev is lifted to y 3 while the zombie waits at y 5. The next ticks then show that the
        // player still falls, while the frozen zombie keeps its height.
        game.actor.setPos(0, 3, 0);
        run("tick");
        double y = zombie.getY();
        run("tick 5");
        assertEquals(y, zombie.getY());
        assertTrue(zombie.isNoAi() && zombie.isNoGravity());
        assertTrue(game.actor.getY() < 3);
        // A velocity set after the freeze must be gone after one client tick, so frozen entities
        // cannot be pushed.
        zombie.setDeltaMovement(1, 0, 0);
        game.client.tick();
        assertEquals(Vec3.ZERO, zombie.getDeltaMovement());
        // Turning time stop off must give the zombie its AI and gravity back.
        assertTrue(run("key F6").contains("[Dev] 时停已关闭"));
        assertFalse(zombie.isNoAi() || zombie.isNoGravity());
        // With the sword gone from slot 0, a toggle payload sent by hand must not freeze anything.
        // The test therefore expects the server to check the sender's sword and not trust the key
        // press alone.
        game.actor.getInventory().items.set(0, ItemStack.EMPTY);
        PacketDistributor.sendToServer(new ServerboundTogglePayload(0, true));
        run("tick");
        assertFalse(zombie.isNoAi());
    }

    @Test
    void protectionRefusesTeleportsAndKillsAttackers() {
        Mob zombie = summon("minecraft:zombie 1 0 0");
        run("/give " + SWORD);
        // F7 and /tp run in one call, so the refusal message and the unchanged x of 0 both come
        // from the same command.
        assertTrue(run("key F7", "/tp 10 0 0").contains("[Dev] 防护模式已阻止传送！"));
        assertEquals(0, game.actor.getX());
        // Damage dealt by the zombie while protection is on must remove the zombie.
        run("/damage Dev 5 by " + zombie.getId());
        assertTrue(zombie.isRemoved());
        // After F7 turns protection off, the same teleport must go through to x 10.
        assertTrue(run("key F7", "/tp 10 0 0").contains("[Dev] 防护模式已关闭"));
        assertEquals(10, game.actor.getX());
    }

    @Test
    void swordModeKeySwitchesTheNextAttack() {
        run("/give " + SWORD);
        // The first G press switches the mode, so the zombie summoned next is removed by a single
        // attack.
        assertTrue(run("key G").contains("[Dev] 永恒神剑切换至: 清除模式"));
        Mob zombie = summon("minecraft:zombie 1 0 0");
        run("attack " + zombie.getId());
        assertTrue(zombie.isRemoved());
        // A second press switches back, and the next zombie survives its attack.
        assertTrue(run("key G").contains("[Dev] 永恒神剑切换至: 改血模式"));
        zombie = summon("minecraft:zombie 1 0 0");
        run("attack " + zombie.getId());
        assertFalse(zombie.isRemoved());
    }

    @Test
    void particleClearerClearsEveryClientForAMinute() {
        Mob zombie = summon("minecraft:zombie 1 0 0");
        run("/give " + SWORD, "/give utility_tools_mod_1777861496:particle_clearer", "attack " + zombie.getId());
        // The sword's attack leaves 21 particles in the client's particle engine, so the clear
        // that follows has something to remove.
        assertEquals(21, game.client.particleEngine.countParticles());
        assertTrue(run("select 1", "use").contains("[Dev] 已清除粒子效果，将持续阻挡60秒！"));
        assertEquals(0, game.client.particleEngine.countParticles());
        // Particles sent from the server after the clear must still not reach the client engine.
        game.level.sendParticles(ParticleTypes.FLASH, 0, 0, 0, 5, 0, 0, 0, 0);
        run("tick");
        assertEquals(0, game.client.particleEngine.countParticles());
        // A second use straight away gives only the PASS line, with no clearing message.
        assertEquals("use 1 utility_tools_mod_1777861496:particle_clearer: PASS\n", run("use"));
        // The static deadline is reset by hand. Within 20 ticks it must be set again, because the
        // minute has not yet run out.
        ModPayloads.particlesBlockedUntil = 0;
        run("tick 20");
        assertTrue(ModPayloads.particlesBlockedUntil > 0);
        // A later use returns CONSUME.
        assertTrue(run("use").contains("CONSUME"));
        // 1200 ticks are 60 seconds at 20 ticks a second, so the blocking window is over by now,
        // and a deadline reset after it stays at 0.
        run("tick 1200");
        ModPayloads.particlesBlockedUntil = 0;
        run("tick 40");
        assertEquals(0, ModPayloads.particlesBlockedUntil);
    }
}
