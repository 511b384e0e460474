package com.example.traderenchants;

import com.example.traderenchants.data.DataGenerators;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * Mod entry point. Wandering-Trader Enchantment Expansion.
 *
 * Offers enchanted books storing enchantments beyond the vanilla cap
 * (Fortune IV, Looting IV, Efficiency VI, ...). The loot-driven ones are
 * mapped onto their vanilla equivalents by
 * {@link com.example.traderenchants.enchantment.EnchantmentLevelBridge}:
 *
 *  - {@code traderenchants:looting_iv}  → vanilla {@code minecraft:looting}
 *  - {@code traderenchants:fortune_iv}  → vanilla {@code minecraft:fortune}
 *
 * This is wired through
 * {@link net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent}:
 * when the queried item carries one of these custom enchants, the
 * corresponding vanilla enchantment is reported at the equivalent level.
 */
@Mod(TraderEnchantsMod.MOD_ID)
public final class TraderEnchantsMod {
    /**
     * Namespace for translation keys, item-name keys and the event subscriber; changing it orphans
     * existing en_us entries and config-independent keys built from it.
     */
    public static final String MOD_ID = "traderenchants";

    /**
     * Only wires mod-bus listeners and the COMMON config; EnchantmentLevelBridge registers itself
     * on the game bus through its annotation, so nothing is added here for it.
     */
    public TraderEnchantsMod(IEventBus modEventBus, ModContainer modContainer) {
        // Data generators
        modEventBus.addListener(DataGenerators::gather);

        // Config
        modContainer.registerConfig(ModConfig.Type.COMMON,
                com.example.traderenchants.config.ModConfig.SPEC);
    }
}
