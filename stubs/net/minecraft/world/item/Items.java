// Stand-in for Minecraft's Items: the items the mod, its config defaults and its example name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these seven items exist here; the game's class registers every vanilla item.
 */
public final class Items {
    public static final Item EMERALD_BLOCK = register("emerald_block");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item DIAMOND = register("diamond");
    public static final Item NETHERITE_SCRAP = register("netherite_scrap");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe");
    public static final Item DIAMOND_SWORD = register("diamond_sword");

    private Items() {}

    /** Loading this class registers the items above. */
    public static void bootstrap() {}

    private static Item register(String path) {
        Item item = new Item();
        BuiltInRegistries.ITEM.register(
                ResourceKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(path)), item);
        return item;
    }
}
