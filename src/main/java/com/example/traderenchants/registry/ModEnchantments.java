/*
 * Holds registry keys for the mod's extra enchantments. Each key is built under the mod's
 * namespace so other code can look the enchantment up in the enchantment registry by key.
 */
package com.example.traderenchants.registry;

import com.example.traderenchants.TraderEnchantsMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ModEnchantments {

    private ModEnchantments() {
    }

    public static final ResourceKey<Enchantment> EFFICIENCY_VI =
        key("efficiency_vi");
    public static final ResourceKey<Enchantment> UNBREAKING_IV =
        key("unbreaking_iv");
    public static final ResourceKey<Enchantment> FORTUNE_IV =
        key("fortune_iv");
    public static final ResourceKey<Enchantment> LOOTING_IV =
        key("looting_iv");
    public static final ResourceKey<Enchantment> SHARPNESS_VI =
        key("sharpness_vi");
    public static final ResourceKey<Enchantment> PROTECTION_V =
        key("protection_v");
    public static final ResourceKey<Enchantment> POWER_VI =
        key("power_vi");

    /**
     * Pairs Registries.ENCHANTMENT with a location made from MOD_ID and the given path. It only
     * creates a key: nothing is registered here, and whether an entry exists for that key is not
     * checked.
     */
    public static ResourceKey<Enchantment> key(String path) {
        return ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath(
                TraderEnchantsMod.MOD_ID,
                path
            )
        );
    }
}
