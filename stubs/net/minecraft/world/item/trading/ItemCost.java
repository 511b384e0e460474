// Stand-in for Minecraft's ItemCost: a count of an item asked in a trade.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;

public record ItemCost(Item item, int count) {
}
