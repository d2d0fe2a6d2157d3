/*
 * Generates item model files at data-generation time for four of the mod's items, each a child of
 * a vanilla parent model. Three reuse vanilla textures in layer0, and the spawn egg takes its
 * whole look from the template_spawn_egg parent.
 */
package cn.lanvovik.utility_tools_mod_1777861496.datagen;

import cn.lanvovik.utility_tools_mod_1777861496.item.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {

    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // The mod id given here sets the namespace the model files are written under, so it has to
        // match the namespace ModItems registers under.
        super(output, "utility_tools_mod_1777861496", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // 永恒之剑
        withExistingParent(ModItems.ETERNAL_SWORD.getId().getPath(),
                ResourceLocation.withDefaultNamespace("item/handheld"))
                .texture("layer0", ResourceLocation.withDefaultNamespace("item/netherite_sword"));

        // item/generated draws the texture flat, unlike item/handheld used for the sword, which
        // holds it like a tool.
        withExistingParent(ModItems.AI_CONTROLLER.getId().getPath(),
                ResourceLocation.withDefaultNamespace("item/generated"))
                .texture("layer0", ResourceLocation.withDefaultNamespace("item/stick"));

        // Each item path comes from its registered id, so renaming a registry entry also renames
        // its model file.
        withExistingParent(ModItems.PARTICLE_CLEARER.getId().getPath(),
                ResourceLocation.withDefaultNamespace("item/generated"))
                .texture("layer0", ResourceLocation.withDefaultNamespace("item/nether_star"));

        // 永恒凋零刷怪蛋
        withExistingParent(ModItems.ETERNAL_WITHER_SPAWN_EGG.getId().getPath(),
                ResourceLocation.withDefaultNamespace("item/template_spawn_egg"));
    }
}
