/*
 * Runs the data generator into a temporary folder and compares each of the four generated item
 * model files with the exact JSON text expected.
 */
package cn.lanvovik.utility_tools_mod_1777861496.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.data.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModDataGeneratorsTest {
    /**
     * Builds the expected text: a parent under minecraft:item and, unless texture is null, a
     * layer0 texture. For example, model("generated", "stick") gives parent
     * minecraft:item/generated with layer0 minecraft:item/stick, each indented by two spaces and
     * ending in a newline.
     */
    private static String model(String parent, String texture) {
        return "{\n  \"parent\": \"minecraft:item/" + parent + "\"" + (texture == null ? ""
                : ",\n  \"textures\": {\n    \"layer0\": \"minecraft:item/" + texture + "\"\n  }") + "\n}\n";
    }

    @Test
    void dataRunWritesTheFourItemModels(@TempDir Path output) throws Exception {
        Main.main(new String[] { output.toString() });
        Path models = output.resolve("assets/utility_tools_mod_1777861496/models/item");
        assertEquals(model("handheld", "netherite_sword"), Files.readString(models.resolve("eternal_sword.json")));
        assertEquals(model("generated", "stick"), Files.readString(models.resolve("ai_controller.json")));
        assertEquals(model("generated", "nether_star"), Files.readString(models.resolve("particle_clearer.json")));
        // The spawn egg model passes null, so its expected file has a parent and no textures
        // block.
        assertEquals(model("template_spawn_egg", null), Files.readString(models.resolve("eternal_wither_spawn_egg.json")));
    }
}
