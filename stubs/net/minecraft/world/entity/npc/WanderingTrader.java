// Stand-in for Minecraft's WanderingTrader: an entity with trade offers.
package net.minecraft.world.entity.npc;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class WanderingTrader extends Entity {
    private final MerchantOffers offers = new MerchantOffers();

    public WanderingTrader(Level level, RandomSource random) {
        super(level, random);
    }

    public MerchantOffers getOffers() {
        // Empty here; the game builds trades on first call.
        return offers;
    }
}
