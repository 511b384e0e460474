package com.example.traderenchants.enchantment;

import com.example.traderenchants.TraderEnchantsMod;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

/**
 * Builds specific enchanted-book stacks.
 *
 *  1. Look up the custom enchantment holder in the live registry.
 *  2. Construct a stack via {@link EnchantedBookItem#createForEnchantment}
 *     with the enchantment at level 1.
 *  3. Override {@link DataComponents#ITEM_NAME} with the book's translation key
 *     in gold, so players see a themed name (e.g. "Tome of Fortune IV").
 */
public final class EnchantmentFactory {
    private EnchantmentFactory() {}

    /**
     * @param book the enchantment book identifier
     * @param registryAccess live registry access
     * @return an {@link ItemStack} representing the enchanted book, or empty
     *         if the enchantment registry does not contain the enchantment.
     */
    public static Optional<ItemStack> createBook(ExtendedEnchantments book, RegistryAccess registryAccess) {
        // Throws if the registry access has no enchantment registry; a missing single enchantment
        // is handled below instead.
        var registry = registryAccess.registryOrThrow(Registries.ENCHANTMENT);
        Optional<Holder.Reference<Enchantment>> holder
                = registry.getHolder(book.enchantmentKey());
        // Empty when a datapack removed or never loaded the enchantment, so callers can skip the
        // trade rather than crash.
        if (holder.isEmpty()) {
            return Optional.empty();
        }
        // Level 1 is deliberate: the custom enchantment carries its tier in its identity, and the
        // vanilla level it stands for comes from equivalentLevel.
        ItemStack stack = EnchantedBookItem.createForEnchantment(
                new EnchantmentInstance(holder.get(), 1));
        // ITEM_NAME is replaced, not CUSTOM_NAME, so the gold title looks like a base item name
        // and is not shown in italics as a renamed item.
        stack.set(DataComponents.ITEM_NAME,
                Component.translatable(itemNameKey(book)).withStyle(ChatFormatting.GOLD));
        return Optional.of(stack);
    }

    /** Translation key used for the book item name. */
    public static String itemNameKey(ExtendedEnchantments book) {
        // For FORTUNE_IV this gives "item.traderenchants.fortune_iv".
        return "item." + TraderEnchantsMod.MOD_ID + "." + book.configKey();
    }
}
