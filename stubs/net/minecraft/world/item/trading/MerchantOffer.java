// Stand-in for Minecraft's MerchantOffer: one trade, read through the game's getter names.
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemCost getItemCostA, Optional<ItemCost> getItemCostB, ItemStack getResult,
        int getMaxUses, int getXp, float getPriceMultiplier) {
}
