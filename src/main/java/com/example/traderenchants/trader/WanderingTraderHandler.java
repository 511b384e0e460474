/*
 * Adds special enchanted-book trades to wandering traders when they join a server-side level. The
 * annotation subscribes the handler on the event bus. Each trader is flagged in its persistent
 * data the first time it is seen. Then up to maxSpecialBooksPerTrader independent chance rolls are
 * made, and each success generates an offer through TraderTradeGenerator and appends it to the
 * trader's offers.
 */
package com.example.traderenchants.trader;

import com.example.traderenchants.TraderEnchantsMod;
import com.example.traderenchants.config.ModConfig;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = TraderEnchantsMod.MOD_ID)
public final class WanderingTraderHandler {

    // Marks a trader whose special books were already rolled, so reloads don't add more
    private static final String ROLLED_TAG =
        "traderenchants:special_books_rolled";

    private WanderingTraderHandler() {
    }

    @SubscribeEvent
    public static void onEntityJoin(
        EntityJoinLevelEvent event
    ) {
        // Offers are generated only on the server side.
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (!ModConfig.enableTraderBooks()) {
            return;
        }

        if (!(
            event.getEntity()
                instanceof WanderingTrader trader
        )) {
            return;
        }

        CompoundTag persisted =
            trader.getPersistentData();

        if (
            persisted.getBoolean(
                ROLLED_TAG
            )
        ) {
            return;
        }

        // The flag is set before any roll, even when the max or chance below is zero, so the
        // trader is never rolled again even if the config changes later.
        persisted.putBoolean(
            ROLLED_TAG,
            true
        );

        int maximum =
            ModConfig
                .maxSpecialBooksPerTrader();

        double chance =
            ModConfig
                .specialBookChance();

        // Example: max 3 and chance 0.25 gives three independent 25% rolls, so 0 to 3 books are
        // added.
        if (
            maximum <= 0
                || chance <= 0D
        ) {
            return;
        }

        MerchantOffers offers =
            null;

        for (
            int i = 0;
            i < maximum;
            i++
        ) {
            // nextDouble is in [0, 1), so a chance of 1 or more always succeeds.
            if (
                trader.getRandom()
                    .nextDouble()
                    >= chance
            ) {
                continue;
            }

            // The offer list is fetched only once, and only after a roll succeeds.
            if (offers == null) {
                offers =
                    trader.getOffers();
            }

            Optional<MerchantOffer> offer =
                TraderTradeGenerator
                    .createSpecialBookOffer(
                        trader.level()
                            .registryAccess(),
                        trader.getRandom()
                    );

            // A failed generation leaves that attempt without a trade and does not retry.
            offer.ifPresent(offers::add);
        }
    }
}
