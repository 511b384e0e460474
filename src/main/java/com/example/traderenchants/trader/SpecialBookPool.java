/*
 * Chooses one extended enchantment book at random, weighted by config. totalWeight sums the
 * clamped weights of enabled books, and pick rolls below that sum, then walks the same books in
 * the same order until the roll lands on one.
 */
package com.example.traderenchants.trader;

import com.example.traderenchants.config.ModConfig;
import com.example.traderenchants.enchantment.ExtendedEnchantments;

import java.util.Optional;

import net.minecraft.util.RandomSource;

public final class SpecialBookPool {

    private SpecialBookPool() {
    }

    public static int totalWeight() {
        int total = 0;

        for (
            ExtendedEnchantments book :
                ExtendedEnchantments.values()
        ) {
            if (!ModConfig.isEnabled(book)) {
                continue;
            }

            // Negative weights count as 0, so a bad config value cannot shrink the total below the
            // sum of valid weights.
            total += Math.max(
                0,
                ModConfig.weight(book)
            );
        }

        return total;
    }

    public static Optional<ExtendedEnchantments> pick(
        RandomSource random
    ) {
        int total = totalWeight();

        // Empty when no book is enabled or all weights are zero; this also keeps nextInt from
        // being called with 0.
        if (total <= 0) {
            return Optional.empty();
        }

        int roll = random.nextInt(total);

        for (
            ExtendedEnchantments book :
                ExtendedEnchantments.values()
        ) {
            if (!ModConfig.isEnabled(book)) {
                continue;
            }

            // Enablement and clamping here must match totalWeight, or the roll could fall outside
            // the range the books cover.
            int weight = Math.max(
                0,
                ModConfig.weight(book)
            );

            if (weight <= 0) {
                continue;
            }

            // Example: weights 3 and 5 give total 8; roll 4 leaves 1 after the first book (not
            // below 0), then -4 after the second, so the second book is chosen.
            roll -= weight;

            if (roll < 0) {
                return Optional.of(book);
            }
        }

        return Optional.empty();
    }
}
