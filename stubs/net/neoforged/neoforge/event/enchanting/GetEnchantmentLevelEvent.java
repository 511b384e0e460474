// Stand-in for NeoForge's GetEnchantmentLevelEvent: asks the enchantment levels of an item.
package net.neoforged.neoforge.event.enchanting;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.Event;

public class GetEnchantmentLevelEvent extends Event {
    private final ItemStack stack;
    private final ItemEnchantments.Mutable enchantments;
    private final Holder<Enchantment> targetEnchant;
    private final Registry<Enchantment> lookup;

    /** A null target asks for all enchantments. */
    public GetEnchantmentLevelEvent(ItemStack stack, ItemEnchantments.Mutable enchantments,
            Holder<Enchantment> targetEnchant, Registry<Enchantment> lookup) {
        this.stack = stack;
        this.enchantments = enchantments;
        this.targetEnchant = targetEnchant;
        this.lookup = lookup;
    }

    public ItemStack getStack() {
        return stack;
    }

    public ItemEnchantments.Mutable getEnchantments() {
        return enchantments;
    }

    public boolean isTargetting(ResourceKey<Enchantment> key) {
        return targetEnchant == null || targetEnchant.is(key);
    }

    public Optional<Holder.Reference<Enchantment>> getHolder(ResourceKey<Enchantment> key) {
        return lookup.getHolder(key);
    }
}
