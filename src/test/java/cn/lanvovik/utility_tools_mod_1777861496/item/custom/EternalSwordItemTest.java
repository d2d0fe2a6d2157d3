/*
 * Tests the eternal sword as Dev wields it: its two attack modes, including on a ridden mount,
 * what its right-click clears, the sneaking right-click spawn block, the protection that carrying
 * it gives, its return after being tossed, and flight while it is held. The attack mode is stored
 * in the player's persistent data, which clearMode writes directly instead of pressing G.
 */
package cn.lanvovik.utility_tools_mod_1777861496.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.utility_tools_mod_1777861496.GameTest;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class EternalSwordItemTest extends GameTest {
    private void clearMode() {
        // Value 1 selects clear mode. Without it, as in the first test, the attack is the health
        // override.
        game.actor.getPersistentData().putInt("utility_tools_mod_1777861496_sword_mode", 1);
    }

    private Mob zombieOnCow() {
        Mob zombie = summon("minecraft:zombie 2 0 0");
        Mob cow = summon("minecraft:cow 2 0 0");
        // The zombie rides the cow, so each test can check that the sword also acts on the
        // vehicle.
        run("/ride " + zombie.getId() + " mount " + cow.getId());
        return zombie;
    }

    private boolean hasSword(ServerPlayer player) {
        return player.getInventory().items.stream().anyMatch(s -> s.toString().endsWith(SWORD));
    }

    @Test
    void healthOverrideZeroesTheTargetAndItsMountWhoThenDie() {
        run("/give " + SWORD);
        Mob zombie = zombieOnCow();
        Mob cow = (Mob) zombie.getVehicle();
        run("attack " + zombie.getId());
        // The cow's health is 0 straight after the attack, yet it is not removed at once. The
        // removal must follow within 20 ticks.
        assertEquals(0, cow.getHealth());
        assertFalse(cow.isRemoved());
        run("tick 20");
        assertTrue(zombie.isRemoved() && cow.isRemoved());
        ServerPlayer steve = player("Steve");
        // Steve also holds a sword, and his full 20 health shows that sword holders are spared by
        // the attack.
        run("/give " + SWORD, "player Dev", "attack Steve");
        assertEquals(20, steve.getHealth());
    }

    @Test
    void clearModeRemovesTargetAndMountButOnlyZeroesPlayers() {
        run("/give " + SWORD);
        clearMode();
        Mob zombie = zombieOnCow();
        Mob cow = (Mob) zombie.getVehicle();
        run("attack " + zombie.getId());
        assertTrue(zombie.isRemoved() && cow.isRemoved());
        ServerPlayer alex = player("Alex");
        run("player Dev", "attack Alex");
        // In clear mode a player only drops to 0 health and is not removed.
        assertEquals(0, alex.getHealth());
        assertFalse(alex.isRemoved());
    }

    @Test
    void anEntityThatRefusesRemovalIsHeldAtZeroHealth() {
        run("/give " + SWORD);
        clearMode();
        // This zombie ignores removal, always reports itself alive and heals to full every tick.
        // Three ticks after the attack the test still expects 0 health, so the sword must keep
        // forcing it there.
        Monster undying = new Monster(EntityType.ZOMBIE, game.level) {
            @Override
            public void setRemoved(RemovalReason reason) {
            }

            @Override
            public boolean isAlive() {
                return true;
            }

            @Override
            public void tick() {
                super.tick();
                setHealth(getMaxHealth());
            }
        };
        game.level.addFreshEntity(undying);
        run("attack " + undying.getId(), "tick 3");
        assertEquals(0, undying.getHealth());
    }

    @Test
    void rightClickClearsEverythingButSwordHolders() {
        run("/give " + SWORD);
        // With nothing in range the use reports that. A zombie at 100 0 100, about 141 blocks from
        // Dev, is then still cleared.
        assertTrue(run("use").contains("[Dev] 范围内无可清除实体"));
        Mob zombie = summon("minecraft:zombie 100 0 100");
        assertTrue(run("use").contains("[Dev] 已清除 Zombie"));
        assertTrue(zombie.isRemoved());
        // A saved copy of the cleared zombie must be refused when added back, so a cleared entity
        // cannot return.
        CompoundTag saved = new CompoundTag();
        zombie.save(saved);
        assertFalse(game.level.addFreshEntity(EntityType.create(saved, game.level)));
        ServerPlayer steve = player("Steve");
        run("/give " + SWORD);
        ServerPlayer alex = player("Alex");
        Mob cow = summon("minecraft:cow 1 0 1");
        // Two are counted, the cow and Alex. Steve holds a sword and keeps 20 health, and Dev
        // clears none of himself.
        assertTrue(run("player Dev", "use").contains("[Dev] 已清除 2 个实体"));
        assertTrue(cow.isRemoved());
        assertEquals(0, alex.getHealth());
        assertEquals(20, steve.getHealth());
        Mob mount = summon("minecraft:cow 1 0 1");
        // While Dev rides a cow, his use clears the mount but leaves him at full health.
        run("/ride Dev mount " + mount.getId(), "use");
        assertTrue(mount.isRemoved());
        assertEquals(20, game.actor.getHealth());
    }

    @Test
    void spawnBlockStopsMobsAndKicksPlayersWithoutTheSword() {
        // Sneaking plus use turns the spawn block on. After that /summon fails and players without
        // the sword are kicked within 20 ticks.
        assertTrue(run("/give " + SWORD, "sneak", "use").contains("[Dev] 源点封锁已开启"));
        assertTrue(run("/summon minecraft:zombie").contains("Unable to summon entity"));
        String kicks = run("player Steve", "player Alex", "tick 20");
        assertTrue(kicks.contains("Steve was kicked: 源点封锁：未持有永恒神剑，已被踢出！") && kicks.contains("Alex was kicked"));
        assertTrue(run("player Dev", "use").contains("[Dev] 源点封锁已取消"));
        assertTrue(run("/summon minecraft:zombie").contains("Summoned"));
    }

    @Test
    void carryingTheSwordPreventsDamageAndDeath() {
        Mob zombie = summon("minecraft:zombie 1 0 0");
        // Selecting slot 1 leaves the sword unheld in slot 0, so carrying it anywhere in the
        // inventory must block both the damage and /kill.
        run("/give " + SWORD, "select 1", "/damage Dev 5 by " + zombie.getId(), "/kill Dev");
        assertEquals(20, game.actor.getHealth());
        game.actor.setHealth(1);
        // Even a direct die call at 1 health must leave Dev at full 20.
        game.actor.die(new DamageSource(zombie));
        assertEquals(20, game.actor.getHealth());
        ServerPlayer steve = player("Steve");
        run("/give " + SWORD, "tick", "/damage Steve 5");
        assertEquals(20, steve.getHealth());
        // With his sword removed from slot 0, Steve takes the damage and the kill, and no sword
        // may be left in his inventory.
        steve.getInventory().items.set(0, ItemStack.EMPTY);
        run("/damage Steve 5", "/kill Steve", "tick");
        assertEquals(0, steve.getHealth());
        assertFalse(hasSword(steve));
    }

    @Test
    void tossedSwordComesBackWhenThereIsRoom() {
        // The first drop must be canceled, and the sword returns a tick later.
        assertTrue(run("/give " + SWORD, "tick", "drop").contains("canceled"));
        assertTrue(run("tick").contains("[Dev] 永恒之剑已自动回归"));
        // 2304 sticks are 36 stacks of 64, enough to fill all 36 main slots, so the dropped sword
        // cannot return while the inventory is full.
        run("drop", "/give minecraft:stick 2304", "tick");
        assertFalse(hasSword(game.actor));
        // Freeing slot 7 lets the sword come back there. Emptying that slot again removes it, and
        // no second copy returns.
        game.actor.getInventory().items.set(7, ItemStack.EMPTY);
        run("tick");
        assertTrue(hasSword(game.actor));
        game.actor.getInventory().items.set(7, ItemStack.EMPTY);
        run("tick");
        assertFalse(hasSword(game.actor));
        // The new sword lands in slot 7, the only free slot. Dropping it while sneaking must
        // really drop it, with no return.
        run("/give " + SWORD);
        assertTrue(run("select 7", "sneak", "drop", "tick 5").contains("Dropped 1 " + SWORD));
        assertFalse(hasSword(game.actor));
    }

    @Test
    void holdingTheSwordGivesFlight() {
        run("/give " + SWORD, "tick");
        assertTrue(game.actor.getAbilities().mayfly);
        run("select 1", "tick");
        assertFalse(game.actor.getAbilities().mayfly);
        // In creative mode the test expects mayfly even though the sword is not held.
        run("/gamemode creative", "tick");
        assertTrue(game.actor.getAbilities().mayfly);
    }
}
