/*
 * Declares the mod's common configuration as one ModConfigSpec, built in the static initializer,
 * with three tables: general trader settings, an optional secondary payment, and one table per
 * ExtendedEnchantments constant under books. The per-book values are held in EnumMaps keyed by the
 * enum, so callers look up settings by constant instead of by string path. SPEC must be fully
 * built before the entry point registers it, and the static getters then read values through the
 * spec entries.
 */
package com.example.traderenchants.config;

import com.example.traderenchants.enchantment.ExtendedEnchantments;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config. Per-book settings live in sections like
 *
 *   books.efficiency_vi.enabled  = true
 *   books.efficiency_vi.weight   = 10
 *   books.efficiency_vi.minCost   = 8
 *   books.efficiency_vi.maxCost   = 10
 *
 * The Wandering Trader draws from this pool when filling its trade slots
 * with "special" books.
 */
public final class ModConfig {
    /**
     * Assigned only at the end of the static block, after every value below has been defined; the
     * entry point registers it as the COMMON config.
     */
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.BooleanValue ENABLE_TRADER_BOOKS;
    private static final ModConfigSpec.DoubleValue SPECIAL_BOOK_CHANCE;
    private static final ModConfigSpec.IntValue MAX_SPECIAL_BOOKS_PER_TRADER;

    // Optional secondary cost — when enabled, an item from the secondary pool is
    // requested alongside the Emerald Blocks.
    private static final ModConfigSpec.BooleanValue REQUIRE_SECONDARY_ITEMS;
    private static final ModConfigSpec.ConfigValue<List<? extends String>>
            SECONDARY_ITEM_POOL;
    private static final ModConfigSpec.IntValue SECONDARY_ITEM_MIN_COUNT;
    private static final ModConfigSpec.IntValue SECONDARY_ITEM_MAX_COUNT;

    private ModConfig() {}

    /**
     * Seed values for a book's table; they only fill in a freshly generated file, and values
     * already in the file take precedence.
     */
    private record Defaults(int weight, int minCost, int maxCost) {}

    /**
     * The switch expression has no default branch, so a new ExtendedEnchantments constant without
     * a case here is a compile error rather than a silent fallback.
     */
    private static Defaults defaultsFor(ExtendedEnchantments e) {
        return switch (e) {
            case EFFICIENCY_VI  -> new Defaults(10, 8, 10);
            case UNBREAKING_IV  -> new Defaults(8, 10, 12);
            case FORTUNE_IV     -> new Defaults(2, 16, 20);
            case LOOTING_IV     -> new Defaults(3, 14, 18);
            case SHARPNESS_VI   -> new Defaults(5, 12, 16);
            case PROTECTION_V   -> new Defaults(5, 10, 14);
            case POWER_VI       -> new Defaults(5, 10, 14);
        };
    }

    /**
     * Filled by the books loop below, which visits every enum constant, so isEnabled, weight,
     * minCost and maxCost always find an entry for any constant.
     */
    private static final Map<ExtendedEnchantments, ModConfigSpec.BooleanValue> ENABLED
            = new EnumMap<>(ExtendedEnchantments.class);
    private static final Map<ExtendedEnchantments, ModConfigSpec.IntValue> WEIGHT
            = new EnumMap<>(ExtendedEnchantments.class);
    private static final Map<ExtendedEnchantments, ModConfigSpec.IntValue> MIN_COST
            = new EnumMap<>(ExtendedEnchantments.class);
    private static final Map<ExtendedEnchantments, ModConfigSpec.IntValue> MAX_COST
            = new EnumMap<>(ExtendedEnchantments.class);

    static {
        // Each push opens a nested table and must be matched by a pop before the next section, or
        // later keys end up inside the wrong table.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("Wandering Trader Enchantment Expansion \u2014 global settings")
                .push("general");
        ENABLE_TRADER_BOOKS = b.comment("Master switch. When false, traders never offer special books.")
                .define("enableTraderBooks", true);
        SPECIAL_BOOK_CHANCE = b.comment("Per-trader chance (0..1) to roll a special book. 0.03 = 3%.")
                .defineInRange("specialBookChance", 0.03, 0.0, 1.0);
        MAX_SPECIAL_BOOKS_PER_TRADER = b.comment(
                        "Maximum number of special book trades a single trader may receive.")
                .defineInRange("maxSpecialBooksPerTrader", 1, 0, 7);
        b.pop();

        b.comment("Optional secondary payment item, requested alongside the Emerald Blocks")
                .push("secondary");
        REQUIRE_SECONDARY_ITEMS = b.comment(
                        "When true, special book trades also require a secondary item.")
                .define("requireSecondaryItems", false);
        // The list may be empty; new elements default to minecraft:diamond, and each element must
        // be a String that ResourceLocation.tryParse accepts, so malformed ids fail validation
        // when the file loads.
        SECONDARY_ITEM_POOL = b.comment(
                        "Item ids one of which is picked as the secondary cost (when enabled).")
                .defineListAllowEmpty("secondaryItemPool",
                        List.of(
                                "minecraft:diamond",
                                "minecraft:netherite_scrap",
                                "minecraft:experience_bottle"
                        ),
                        () -> "minecraft:diamond",
                        o -> o instanceof String s && ResourceLocation.tryParse(s) != null);
        // Minimum and maximum counts are each bounded to 1..64 by their own range.
        SECONDARY_ITEM_MIN_COUNT = b.comment("Minimum count of the secondary item.")
                .defineInRange("secondaryItemMinCount", 1, 1, 64);
        SECONDARY_ITEM_MAX_COUNT = b.comment("Maximum count of the secondary item.")
                .defineInRange("secondaryItemMaxCount", 3, 1, 64);
        b.pop();

        b.comment("Per-book settings: enable flag, selection weight, and Emerald-Block cost range")
                .push("books");
        // Each constant gets a table named by configKey, e.g. FORTUNE_IV yields books.fortune_iv
        // with enabled true, weight 2, minCost 16 and maxCost 20 taken from defaultsFor.
        for (ExtendedEnchantments e : ExtendedEnchantments.values()) {
            Defaults d = defaultsFor(e);
            b.push(e.configKey());
            ENABLED.put(e, b.comment("Whether this book can be offered.")
                    .define("enabled", true));
            WEIGHT.put(e, b.comment("Relative selection weight when a special book is rolled " +
                                    "(higher = more common).")
                    .defineInRange("weight", d.weight(), 0, 100000));
            MIN_COST.put(e, b.comment("Minimum cost in Emerald Blocks.")
                    .defineInRange("minCost", d.minCost(), 1, 64));
            MAX_COST.put(e, b.comment("Maximum cost in Emerald Blocks.")
                    .defineInRange("maxCost", d.maxCost(), 1, 64));
            b.pop();
        }
        b.pop();

        // All the static final value fields above must already be assigned here, which the
        // ordering of this static block guarantees.
        SPEC = b.build();
    }

    /**
     * Each getter reads through its spec value rather than a copy stored in this class.
     */
    public static boolean enableTraderBooks() {
        return ENABLE_TRADER_BOOKS.get();
    }

    public static double specialBookChance() {
        return SPECIAL_BOOK_CHANCE.get();
    }

    public static int maxSpecialBooksPerTrader() {
        return MAX_SPECIAL_BOOKS_PER_TRADER.get();
    }

    public static boolean requireSecondaryItems() {
        return REQUIRE_SECONDARY_ITEMS.get();
    }

    public static List<? extends String> secondaryItemPool() {
        return SECONDARY_ITEM_POOL.get();
    }

    public static int secondaryItemMinCount() {
        return SECONDARY_ITEM_MIN_COUNT.get();
    }

    public static int secondaryItemMaxCount() {
        return SECONDARY_ITEM_MAX_COUNT.get();
    }

    /**
     * Two lookups: the EnumMap gives the spec entry for the constant, and its get returns the
     * configured value.
     */
    public static boolean isEnabled(ExtendedEnchantments e) {
        return ENABLED.get(e).get();
    }

    public static int weight(ExtendedEnchantments e) {
        return WEIGHT.get(e).get();
    }

    public static int minCost(ExtendedEnchantments e) {
        return MIN_COST.get(e).get();
    }

    public static int maxCost(ExtendedEnchantments e) {
        return MAX_COST.get(e).get();
    }
}
