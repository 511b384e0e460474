package com.example.traderenchants.util;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;

public final class TradeUtils {

    private TradeUtils() {
    }

    /**
     * Draws uniformly between the two bounds inclusive; the config ranges them independently, so
     * they may come in either order.
     */
    public static int randomInclusive(
        RandomSource random,
        int first,
        int second
    ) {
        int low = Math.min(first, second);
        int high = Math.max(first, second);

        // Bounds 5 and 3 give 3 + nextInt(3), which is 3, 4 or 5. Equal bounds always give that
        // value.
        return low + random.nextInt(high - low + 1);
    }

    /**
     * Empty for text that is no id or an id that names no item.
     */
    public static Optional<Item> resolveItem(
        String itemId
    ) {
        // tryParse yields null for text that is not an id, which leaves the result empty instead
        // of throwing.
        return Optional.ofNullable(ResourceLocation.tryParse(itemId))
            .flatMap(BuiltInRegistries.ITEM::getOptional);
    }
}
