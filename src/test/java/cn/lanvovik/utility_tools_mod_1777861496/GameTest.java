package cn.lanvovik.utility_tools_mod_1777861496;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.BeforeEach;

/** Plays the stand-in game with the mod loaded, one command a line, and returns what it printed. */
public abstract class GameTest {
    protected static final String SWORD = "utility_tools_mod_1777861496:eternal_sword";
    protected Main game;

    /** The new world ticks once, which also settles what the mod keeps in static fields from the last test's world. */
    @BeforeEach
    void startGame() throws Exception {
        game = new Main();
        game.tick(1);
    }

    protected String run(String... commands) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) game.run(command);
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Entity> T summon(String typeAndPosition) {
        String printed = run("/summon " + typeAndPosition);
        Matcher id = Pattern.compile("\\(id (\\d+)\\)").matcher(printed);
        assertTrue(id.find(), printed);
        return (T) game.level.getEntity(Integer.parseInt(id.group(1)));
    }

    protected ServerPlayer player(String name) {
        run("player " + name);
        return game.actor;
    }
}
