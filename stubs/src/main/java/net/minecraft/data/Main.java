// Stand-in of Minecraft's data run: loads the mod as the client does, gathers its providers and runs them.
package net.minecraft.data;

import java.nio.file.Path;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class Main {
    /** The one argument is the output folder, src/generated/resources by default. */
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        DataGenerator generator = new DataGenerator(Path.of(args.length > 0 ? args[0] : "src/generated/resources"));
        ModLoader.modBus.post(new GatherDataEvent(generator, new ExistingFileHelper()));
        generator.run();
    }
}
