// Stand-in of NeoForge's ItemModelProvider: writes assets/<modid>/models/item/<name>.json for each model the mod gives.
package net.neoforged.neoforge.client.model.generators;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * The file helper is ignored, so parents are never checked to exist. run writes each file straight
 * to disk and prints its path, while NeoForge's provider writes through a cached output and
 * returns a future.
 */
public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<String, ItemModelBuilder> models = new LinkedHashMap<>();

    protected ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
    }

    protected abstract void registerModels();

    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) {
        ItemModelBuilder builder = new ItemModelBuilder(parent);
        models.put(name, builder);
        return builder;
    }

    @Override
    public void run() throws IOException {
        models.clear();
        registerModels();
        for (Map.Entry<String, ItemModelBuilder> model : models.entrySet()) {
            Path file = output.getOutputFolder().resolve("assets/" + modid + "/models/item/" + model.getKey() + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, model.getValue().toJson());
            System.out.println("Wrote " + file);
        }
    }
}
