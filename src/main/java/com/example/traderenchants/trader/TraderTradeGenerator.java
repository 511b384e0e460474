/*
 * Builds one special-book merchant offer. It picks a book from SpecialBookPool, creates its
 * ItemStack through EnchantmentFactory, then prices it with TradeCostCalculator. It returns empty
 * when no book can be picked or the book cannot be created, so callers simply skip that attempt.
 */
package com.example.traderenchants.trader;

import com.example.traderenchants.enchantment.EnchantmentFactory;
import com.example.traderenchants.enchantment.ExtendedEnchantments;

import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public final class TraderTradeGenerator {

    /**
     * Each offer sells only once before it is out of stock.
     */
    private static final int MAX_USES = 1;
    /**
     * Experience value passed to MerchantOffer for each completed trade.
     */
    private static final int VILLAGER_XP = 30;
    /**
     * Zero multiplier means any price adjustment scaled by it stays zero, so the cost stays as
     * calculated.
     */
    private static final float PRICE_MULTIPLIER = 0.0F;

    private TraderTradeGenerator() {
    }

    public static Optional<MerchantOffer> createSpecialBookOffer(
        RegistryAccess registryAccess,
        RandomSource random
    ) {
        Optional<ExtendedEnchantments> selected =
            SpecialBookPool.pick(random);

        // Empty here means no book is enabled with a positive weight.
        if (selected.isEmpty()) {
            return Optional.empty();
        }

        ExtendedEnchantments book =
            selected.get();

        Optional<ItemStack> result =
            EnchantmentFactory.createBook(
                book,
                registryAccess
            );

        if (result.isEmpty()) {
            return Optional.empty();
        }

        // Cost is rolled only after the book exists, so no random draws are spent pricing a book
        // that could not be created.
        TradeCostCalculator.TradeCost cost =
            TradeCostCalculator.calculate(
                book,
                random
            );

        return Optional.of(
            new MerchantOffer(
                cost.primary(),
                cost.secondary(),
                result.get(),
                MAX_USES,
                VILLAGER_XP,
                PRICE_MULTIPLIER
            )
        );
    }
}
