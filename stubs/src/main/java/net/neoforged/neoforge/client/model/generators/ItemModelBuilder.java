// Stand-in of NeoForge's ItemModelBuilder: an item model's parent and textures, as JSON.
package net.neoforged.neoforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;

/**
 * toJson builds the JSON as text by hand, and texture never checks that the texture exists.
 * NeoForge's builder checks textures through the file helper and yields a JsonObject.
 */
public class ItemModelBuilder {
    private final ResourceLocation parent;
    private final Map<String, ResourceLocation> textures = new LinkedHashMap<>();

    public ItemModelBuilder(ResourceLocation parent) {
        this.parent = parent;
    }

    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        textures.put(key, texture);
        return this;
    }

    public String toJson() {
        String json = "{\n  \"parent\": \"" + parent + "\"";
        if (!textures.isEmpty()) {
            json += ",\n  \"textures\": {\n" + textures.entrySet().stream()
                    .map(e -> "    \"" + e.getKey() + "\": \"" + e.getValue() + "\"").collect(Collectors.joining(",\n")) + "\n  }";
        }
        return json + "\n}\n";
    }
}
