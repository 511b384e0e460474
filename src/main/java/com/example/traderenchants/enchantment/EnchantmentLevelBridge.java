package com.example.traderenchants.enchantment;

import com.example.traderenchants.TraderEnchantsMod;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;

/**
 * Makes queries for a vanilla enchantment level honour this mod's loot-driven
 * custom enchantments.
 *
 * For example, an item enchanted with {@code traderenchants:looting_iv}
 * reports {@code minecraft:looting} level 4. The same applies to
 * {@code fortune_iv}.
 *
 * The item's stored enchantments are not modified — the override only
 * affects the level reported by the event.
 */
@EventBusSubscriber(modid = TraderEnchantsMod.MOD_ID)
public final class EnchantmentLevelBridge {
    private EnchantmentLevelBridge() {}

    /** Loot-driven custom enchantments. */
    private static final List<ExtendedEnchantments> LOOT_DRIVEN = Arrays.stream(ExtendedEnchantments.values())
            .filter(ExtendedEnchantments::isLootDriven)
            .toList();

    @SubscribeEvent
    public static void onGetEnchantmentLevel(GetEnchantmentLevelEvent event) {
        // Reads the item's own enchantments, not the event's working list, so detection ignores
        // levels other listeners have already injected.
        ItemEnchantments stored = event.getStack().getTagEnchantments();
        if (stored.isEmpty()) {
            return;
        }
        for (ExtendedEnchantments entry : LOOT_DRIVEN) {
            // Skip unless this entry's vanilla equivalent is among the
            // enchantments being asked for.
            if (!event.isTargetting(entry.vanillaEquivalent())) {
                continue;
            }
            // Empty when the custom enchantment is absent from the registry, in which case the
            // item cannot hold it and the entry is skipped.
            Optional<Holder.Reference<Enchantment>> marker = event.getHolder(entry.enchantmentKey());
            if (marker.isEmpty() || stored.getLevel(marker.get()) <= 0) {
                continue;
            }
            // Inject the equivalent level. We feed the MAX of (existing, equivalent)
            // so a higher level already reported is never lowered.
            event.getHolder(entry.vanillaEquivalent()).ifPresent(vanilla -> {
                int current = event.getEnchantments().getLevel(vanilla);
                event.getEnchantments().set(vanilla, Math.max(current, entry.equivalentLevel()));
            });
        }
    }
}
