package com.example.traderenchants.enchantment;

import com.example.traderenchants.registry.ModEnchantments;

import java.util.Locale;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Enum of every enchantment book the mod can sell.
 *
 * For each entry we store:
 *  - the registry key of the custom enchantment
 *  - the vanilla equivalent it emulates (used by EnchantmentLevelBridge)
 *  - the equivalent level reported for the vanilla enchantment
 *  - whether it is "loot-driven" (Fortune/Looting) — only those are bridged
 *    through GetEnchantmentLevelEvent.
 */
public enum ExtendedEnchantments {
    /**
     * Constructor order is custom key, vanilla key, equivalent level, loot-driven flag; only
     * entries flagged true are bridged, so the others report no vanilla level.
     */
    EFFICIENCY_VI(ModEnchantments.EFFICIENCY_VI, Enchantments.EFFICIENCY, 6, false),
    UNBREAKING_IV(ModEnchantments.UNBREAKING_IV, Enchantments.UNBREAKING, 4, false),
    FORTUNE_IV(ModEnchantments.FORTUNE_IV, Enchantments.FORTUNE, 4, true),
    LOOTING_IV(ModEnchantments.LOOTING_IV, Enchantments.LOOTING, 4, true),
    SHARPNESS_VI(ModEnchantments.SHARPNESS_VI, Enchantments.SHARPNESS, 6, false),
    PROTECTION_V(ModEnchantments.PROTECTION_V, Enchantments.PROTECTION, 5, false),
    POWER_VI(ModEnchantments.POWER_VI, Enchantments.POWER, 6, false);

    private final ResourceKey<Enchantment> enchantmentKey;
    private final ResourceKey<Enchantment> vanillaEquivalent;
    private final int equivalentLevel;
    private final boolean lootDriven;

    ExtendedEnchantments(
            ResourceKey<Enchantment> enchantmentKey,
            ResourceKey<Enchantment> vanillaEquivalent,
            int equivalentLevel,
            boolean lootDriven) {
        this.enchantmentKey = enchantmentKey;
        this.vanillaEquivalent = vanillaEquivalent;
        this.equivalentLevel = equivalentLevel;
        this.lootDriven = lootDriven;
    }

    public ResourceKey<Enchantment> enchantmentKey() {
        return enchantmentKey;
    }

    public ResourceKey<Enchantment> vanillaEquivalent() {
        return vanillaEquivalent;
    }

    public int equivalentLevel() {
        return equivalentLevel;
    }

    public boolean isLootDriven() {
        return lootDriven;
    }

    /** Lower-case form used in config keys and translation keys. */
    public String configKey() {
        // Locale.ROOT keeps keys stable under locales such as Turkish, where lowercasing "I" would
        // give a dotless i and break keys like efficiency_vi.
        return name().toLowerCase(Locale.ROOT);
    }
}
