/*
 * Prices a special book trade. The primary cost is a number of emerald blocks drawn from the
 * book's configured min and max. When config requires it, a secondary cost is an item picked at
 * random from a configured id pool. Both counts are clamped to 1–64.
 */
package com.example.traderenchants.trader;

import com.example.traderenchants.config.ModConfig;
import com.example.traderenchants.enchantment.ExtendedEnchantments;
import com.example.traderenchants.util.TradeUtils;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;

public final class TradeCostCalculator {

    private TradeCostCalculator() {
    }

    /**
     * Carries the two cost slots in the shape MerchantOffer takes: a required primary and an
     * optional secondary.
     */
    public record TradeCost(
        ItemCost primary,
        Optional<ItemCost> secondary
    ) {
    }

    public static TradeCost calculate(
        ExtendedEnchantments book,
        RandomSource random
    ) {
        int minimum = ModConfig.minCost(book);
        int maximum = ModConfig.maxCost(book);

        int amount = TradeUtils.randomInclusive(
            random,
            minimum,
            maximum
        );

        // Clamping keeps the count within one stack: a configured 80 becomes 64, and 0 or a
        // negative becomes 1.
        ItemCost primary = new ItemCost(
            Items.EMERALD_BLOCK,
            Math.min(
                64,
                Math.max(
                    1,
                    amount
                )
            )
        );

        // When secondary items are not required, no random draws are spent on them.
        Optional<ItemCost> secondary =
            ModConfig.requireSecondaryItems()
                ? rollSecondary(random)
                : Optional.empty();

        return new TradeCost(
            primary,
            secondary
        );
    }

    /**
     * Tries up to entries.size() random picks, with repeats allowed, and skips ids that TradeUtils
     * cannot resolve to an item. If every attempt misses, it returns empty and the trade has only
     * the primary cost, even when a secondary is required.
     */
    private static Optional<ItemCost> rollSecondary(
        RandomSource random
    ) {
        List<? extends String> entries =
            ModConfig.secondaryItemPool();

        // An empty pool yields no secondary cost rather than failing the trade.
        if (entries.isEmpty()) {
            return Optional.empty();
        }

        for (
            int attempt = 0;
            attempt < entries.size();
            attempt++
        ) {
            String itemId =
                entries.get(
                    random.nextInt(entries.size())
                );

            Optional<Item> item =
                TradeUtils.resolveItem(itemId);

            if (item.isEmpty()) {
                continue;
            }

            // Uses the same 1–64 clamp as the primary, e.g. a configured count of 0 becomes 1.
            int amount =
                TradeUtils.randomInclusive(
                    random,
                    ModConfig.secondaryItemMinCount(),
                    ModConfig.secondaryItemMaxCount()
                );

            return Optional.of(
                new ItemCost(
                    item.get(),
                    Math.min(
                        64,
                        Math.max(
                            1,
                            amount
                        )
                    )
                )
            );
        }

        return Optional.empty();
    }
}
