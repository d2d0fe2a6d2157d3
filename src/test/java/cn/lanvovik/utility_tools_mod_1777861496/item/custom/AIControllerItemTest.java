/*
 * Checks the AI controller's right-click on entities: it toggles a mob's AI off and on, including
 * on the eternal wither, and refuses an armor stand, which is not a mob.
 */
package cn.lanvovik.utility_tools_mod_1777861496.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.utility_tools_mod_1777861496.GameTest;
import cn.lanvovik.utility_tools_mod_1777861496.entity.ModEntities;
import cn.lanvovik.utility_tools_mod_1777861496.entity.custom.EternalWitherEntity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

class AIControllerItemTest extends GameTest {
    @Test
    void rightClickTogglesAMobsAi() {
        run("/give " + SWORD, "/give utility_tools_mod_1777861496:ai_controller", "select 1");
        // The wither is created and added directly, so no egg is used and Dev keeps the controller
        // selected in slot 1.
        EternalWitherEntity wither = ModEntities.ETERNAL_WITHER.get().create(game.level);
        game.level.addFreshEntity(wither);
        run("tick");
        // With the wither's AI turned off, the test expects the zombie summoned next to survive 80
        // ticks.
        assertTrue(run("interact " + wither.getId()).contains("[Dev] 已禁用AI - 永恒凋零"));
        Mob zombie = summon("minecraft:zombie 1 0 0");
        run("tick 80");
        assertFalse(zombie.isRemoved());
        assertTrue(run("interact " + zombie.getId()).contains("[Dev] 已禁用AI - Zombie"));
        assertTrue(zombie.isNoAi());
        // A second interaction on the same zombie must restore its AI.
        assertTrue(run("interact " + zombie.getId()).contains("[Dev] 已恢复AI - Zombie"));
        assertFalse(zombie.isNoAi());
    }

    @Test
    void refusesWhatIsNotAMob() {
        run("/give utility_tools_mod_1777861496:ai_controller");
        net.minecraft.world.entity.Entity stand = summon("minecraft:armor_stand 1 0 0");
        // The refusal prints its message first, and the interaction then reports FAIL.
        assertEquals("[Dev] 该实体不支持AI控制\ninteract 1 utility_tools_mod_1777861496:ai_controller: FAIL\n",
                run("interact " + stand.getId()));
    }
}
