// Stand-in of Minecraft's Items: the few game items the stand-in offers.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item BARRIER = register("barrier");
    public static final Item STICK = register("stick");

    private static Item register(String id) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), new Item(new Item.Properties()));
    }
}
