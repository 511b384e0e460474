/*
 * Generates the English language file for every ExtendedEnchantments constant, writing an
 * enchantment name key and a book item name key for each. The item key comes from
 * EnchantmentFactory.itemNameKey, so it matches the name that the factory sets on created books.
 */
package com.example.traderenchants.data;

import com.example.traderenchants.TraderEnchantsMod;
import com.example.traderenchants.enchantment.EnchantmentFactory;
import com.example.traderenchants.enchantment.ExtendedEnchantments;

import java.util.Map;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;

/**
 * Builds the en_us.json with English translations for enchantment names
 * and book item names.
 */
public final class ModLanguageProvider extends LanguageProvider {
    /**
     * Every enum constant needs an entry here; a missing one would make the name lookup in
     * addTranslations return null.
     */
    private static final Map<ExtendedEnchantments, String> ENCHANT_NAMES = Map.of(
            ExtendedEnchantments.EFFICIENCY_VI, "Efficiency VI",
            ExtendedEnchantments.UNBREAKING_IV, "Unbreaking IV",
            ExtendedEnchantments.FORTUNE_IV, "Fortune IV",
            ExtendedEnchantments.LOOTING_IV, "Looting IV",
            ExtendedEnchantments.SHARPNESS_VI, "Sharpness VI",
            ExtendedEnchantments.PROTECTION_V, "Protection V",
            ExtendedEnchantments.POWER_VI, "Power VI"
    );

    public ModLanguageProvider(PackOutput output) {
        super(output, TraderEnchantsMod.MOD_ID, "en_us");
    }

    @Override
    protected void addTranslations() {
        for (ExtendedEnchantments e : ExtendedEnchantments.values()) {
            String name = ENCHANT_NAMES.get(e);
            // The enchantment display name includes the level text.
            add("enchantment." + TraderEnchantsMod.MOD_ID + "." + e.configKey(), name);
            // For FORTUNE_IV this maps item.traderenchants.fortune_iv to "Tome of Fortune IV",
            // next to enchantment.traderenchants.fortune_iv mapped to "Fortune IV".
            add(EnchantmentFactory.itemNameKey(e), "Tome of " + name);
        }
    }
}
