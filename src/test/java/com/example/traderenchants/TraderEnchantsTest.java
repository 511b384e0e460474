/*
 * Tests the mod end to end through the example host: the mod, its bus, its container and one
 * server level are built once before all tests and shared. Each test writes the TOML it needs into
 * a temporary file and reloads it into the shared container before spawning, because every value
 * it leaves out falls back to its default. Traders are spawned with a fixed seed and joined
 * through the game bus, so offer counts repeat, and enchantment levels are asked through the same
 * event path the host uses. The first group checks each job of the mod, the second the edge cases
 * those jobs rest on.
 */
package com.example.traderenchants;

import static host.ExampleHost.enchantment;
import static host.ExampleHost.enchantmentLevel;
import static host.ExampleHost.join;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.traderenchants.config.ModConfig;
import com.example.traderenchants.enchantment.EnchantmentFactory;
import com.example.traderenchants.enchantment.ExtendedEnchantments;
import com.example.traderenchants.registry.ModEnchantments;
import com.example.traderenchants.trader.TradeCostCalculator;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod through the example host, which loads it once, as the game does. */
class TraderEnchantsTest {
    /**
     * A chance of 1.0 with a cap of 2 makes every server-side join add exactly two offers.
     */
    private static final String TWO_BOOKS = "[general]\nspecialBookChance = 1.0\nmaxSpecialBooksPerTrader = 2\n";
    /**
     * One seeded random shared by the cost tests; its state carries across calls, so which stretch
     * of the sequence a test sees depends on run order.
     */
    private static final RandomSource RANDOM = RandomSource.create(3);

    @TempDir
    static Path folder;
    private static IEventBus modBus;
    private static ModContainer container;
    private static Level level;

    @BeforeAll
    static void loadMod() throws Exception {
        // The mod bus is local to this class, while the mod's subscribers go onto the global game
        // bus.
        modBus = BusBuilder.builder().build();
        container = ExampleHost.loadMod(modBus);
        level = ExampleHost.serverLevel();
    }

    // One test a job.

    @Test
    void loadedModHoldsItsConfigAndGeneratesBothNamesOfEveryBook() throws IOException {
        // The container must hold the mod's own spec, the one loadConfig feeds, or config changes
        // in the other tests would have no effect.
        assertSame(ModConfig.SPEC, container.getConfig(net.neoforged.fml.config.ModConfig.Type.COMMON).get());
        ExampleHost.runDataGeneration(modBus, folder);
        JsonObject lang = JsonParser.parseString(
                Files.readString(folder.resolve("assets/traderenchants/lang/en_us.json"))).getAsJsonObject();
        assertEquals("Fortune IV", lang.get("enchantment.traderenchants.fortune_iv").getAsString());
        // Pairs every enchantment name with its item name, e.g. "Fortune IV" with "Tome of Fortune
        // IV".
        for (ExtendedEnchantments book : ExtendedEnchantments.values()) {
            String name = lang.get("enchantment.traderenchants." + book.configKey()).getAsString();
            assertEquals("Tome of " + name, lang.get("item.traderenchants." + book.configKey()).getAsString());
        }
    }

    @Test
    void joiningTraderGetsTwoGoldBooksWithinTheirCostOnce() throws IOException {
        config(TWO_BOOKS);
        WanderingTrader trader = spawn(level);
        assertEquals(2, trader.getOffers().size());
        for (MerchantOffer offer : trader.getOffers()) {
            ExtendedEnchantments book = storedBook(offer);
            assertTrue(offer.getResult().is(Items.ENCHANTED_BOOK));
            assertEquals(ChatFormatting.GOLD, offer.getResult().get(DataComponents.ITEM_NAME).color());
            assertTrue(offer.getResult().get(DataComponents.ITEM_NAME).getString().startsWith("Tome of "));
            assertSame(Items.EMERALD_BLOCK, offer.getItemCostA().item());
            int count = offer.getItemCostA().count();
            // The count must lie within that book's configured bounds.
            assertTrue(count >= ModConfig.minCost(book) && count <= ModConfig.maxCost(book));
            assertEquals(1, offer.getMaxUses());
        }
        // Rejoining keeps two offers: a trader already handled is not given more.
        assertEquals(2, join(trader).getOffers().size());
    }

    @Test
    void pickaxeCarryingFortuneIvReportsFortuneFour() {
        // The pickaxe holds only Fortune IV at level 1, yet asking for vanilla Fortune answers 4.
        assertEquals(4, enchantmentLevel(level, pickaxeWith(ModEnchantments.FORTUNE_IV), Enchantments.FORTUNE));
    }

    @Test
    void everyBookIsBuiltFromTheShippedDefinitionsAndNamedByTheLangFile() {
        for (ExtendedEnchantments book : ExtendedEnchantments.values()) {
            assertTrue(EnchantmentFactory.createBook(book, level.registryAccess()).isPresent());
            // getString falls back to the key itself, so a description still starting with
            // "enchantment." means the key was never found in the injected language files.
            assertFalse(enchantment(level, book.enchantmentKey()).value().description().getString()
                    .startsWith("enchantment."));
        }
    }

    // The rules the jobs rest on.

    @Test
    void clientJoinsAndTheSwitchedOffModLeaveTheTraderUnmarked() throws IOException {
        config(TWO_BOOKS);
        // A client-side level gets no offers.
        assertEquals(0, spawn(new Level(true, level.registryAccess())).getOffers().size());
        config(TWO_BOOKS + "enableTraderBooks = false\n");
        WanderingTrader trader = spawn(level);
        assertEquals(0, trader.getOffers().size());
        config(TWO_BOOKS);
        // Neither the client join nor the switched-off mod marked the trader, so rejoining under
        // TWO_BOOKS now adds both books.
        assertEquals(2, join(trader).getOffers().size());
    }

    @Test
    void zeroChanceOrMaximumMarksTheTraderWithoutOffers() throws IOException {
        for (String off : List.of("specialBookChance = 0.0\n", "maxSpecialBooksPerTrader = 0\n")) {
            config("[general]\n" + off);
            WanderingTrader trader = spawn(level);
            assertEquals(0, trader.getOffers().size());
            config(TWO_BOOKS);
            // Unlike the switched-off case, a zero chance or zero cap still marks the trader, so
            // rejoining under TWO_BOOKS adds nothing.
            assertEquals(0, join(trader).getOffers().size());
        }
    }

    @Test
    void onlyEnabledBooksWithWeightAreOffered() throws IOException {
        config("[general]\nspecialBookChance = 1.0\nmaxSpecialBooksPerTrader = 7\n"
                + booksEnabling(ExtendedEnchantments.LOOTING_IV));
        WanderingTrader trader = spawn(level);
        // Looting IV is the only enabled book with weight, so all seven offers must store it; the
        // same book may repeat.
        assertEquals(7, trader.getOffers().size());
        trader.getOffers().forEach(offer -> assertEquals(ExtendedEnchantments.LOOTING_IV, storedBook(offer)));
        // booksEnabling(null) leaves only the weightless Efficiency VI on, so nothing can be drawn
        // even at chance 1.0.
        config(TWO_BOOKS + booksEnabling(null));
        assertEquals(0, spawn(level).getOffers().size());
    }

    @Test
    void costDrawsBetweenReversedBoundsWithNoSecondaryUnlessRequired() throws IOException {
        // Bounds given high-first, min 5 and max 3; the draws must still cover exactly 3, 4 and 5.
        config("[books.fortune_iv]\nminCost = 5\nmaxCost = 3\n");
        Set<Integer> counts = new TreeSet<>();
        // Sixty draws make all three counts very likely to appear.
        for (int i = 0; i < 60; i++) {
            TradeCostCalculator.TradeCost cost = calculate();
            counts.add(cost.primary().count());
            // With secondary items not required, no secondary cost is given.
            assertTrue(cost.secondary().isEmpty());
        }
        assertEquals(Set.of(3, 4, 5), counts);
    }

    @Test
    void secondaryItemSkipsIdsThatNameNoItem() throws IOException {
        String required = "[secondary]\nrequireSecondaryItems = true\nsecondaryItemPool = ";
        // The pool holds an unknown id, text that is no valid id, and one real item, so only the
        // diamond may be chosen.
        config(required + "[\"minecraft:no_such_item\", \"Not An Id\", \"minecraft:diamond\"]\n");
        int given = 0;
        for (int i = 0; i < 20; i++) {
            var secondary = calculate().secondary();
            given += secondary.isPresent() ? 1 : 0;
            secondary.ifPresent(cost -> assertSame(Items.DIAMOND, cost.item()));
        }
        // At least one of twenty draws must give a secondary, so the bad entries cannot block the
        // valid one.
        assertTrue(given > 0);
        // An empty pool, or one with no real item, gives no secondary even when required.
        for (String pool : List.of("[]", "[\"minecraft:no_such_item\"]")) {
            config(required + pool + "\n");
            assertTrue(calculate().secondary().isEmpty());
        }
    }

    @Test
    void enchantmentMissingFromTheRegistryGivesNoOffer() throws IOException {
        config(TWO_BOOKS);
        // The enchantment registry is empty, so no book can be built and the join must add nothing
        // rather than fail.
        Level bare = new Level(false, new RegistryAccess(Map.of(Registries.ENCHANTMENT, new Registry<Enchantment>())));
        assertEquals(0, spawn(bare).getOffers().size());
    }

    @Test
    void bridgeKeepsHigherLevelsAndAnswersOnlyLootDrivenQueries() {
        ItemStack pickaxe = pickaxeWith(ModEnchantments.FORTUNE_IV);
        pickaxe.enchant(enchantment(level, Enchantments.FORTUNE), 5);
        // The stack already holds Fortune 5, which wins over the 4 that Fortune IV would give.
        assertEquals(5, enchantmentLevel(level, pickaxe, Enchantments.FORTUNE));

        ItemStack fortuneIv = pickaxeWith(ModEnchantments.FORTUNE_IV);
        GetEnchantmentLevelEvent efficiency = NeoForge.EVENT_BUS.post(new GetEnchantmentLevelEvent(fortuneIv,
                new ItemEnchantments.Mutable(fortuneIv.getTagEnchantments()),
                enchantment(level, Enchantments.EFFICIENCY), level.registryAccess().registryOrThrow(Registries.ENCHANTMENT)));
        // An Efficiency query on a Fortune IV pickaxe must not add Fortune to the event's list.
        assertEquals(0, efficiency.getEnchantments().getLevel(enchantment(level, Enchantments.FORTUNE)));

        // Efficiency VI raises no vanilla level, so Efficiency stays 0.
        assertEquals(0, enchantmentLevel(level, pickaxeWith(ModEnchantments.EFFICIENCY_VI), Enchantments.EFFICIENCY));
    }

    private static void config(String toml) throws IOException {
        // Every call overwrites the same file, so a setting not written reverts to its default
        // rather than carrying over from the previous call.
        Path file = Files.writeString(folder.resolve("traderenchants-common.toml"), toml);
        ExampleHost.loadConfig(container, file);
    }

    /** Every book off but the one given, and efficiency_vi, which is on at weight 0. */
    private static String booksEnabling(ExtendedEnchantments offered) {
        StringBuilder toml = new StringBuilder();
        for (ExtendedEnchantments book : ExtendedEnchantments.values()) {
            // Efficiency VI stays enabled at weight 0 to check that a weightless book is never
            // drawn.
            boolean weightless = book == ExtendedEnchantments.EFFICIENCY_VI;
            // For Looting IV offered this appends "[books.looting_iv]", then "enabled = true".
            toml.append("[books.").append(book.configKey()).append("]\nenabled = ")
                    .append(book == offered || weightless).append(weightless ? "\nweight = 0\n" : "\n");
        }
        return toml.toString();
    }

    private static WanderingTrader spawn(Level in) {
        // Seed 7 for every spawn, so the same config always gives the same draws.
        return join(new WanderingTrader(in, RandomSource.create(7)));
    }

    private static TradeCostCalculator.TradeCost calculate() {
        // Always the Fortune IV book, whose bounds and secondary pool the cost tests configure.
        return TradeCostCalculator.calculate(ExtendedEnchantments.FORTUNE_IV, RANDOM);
    }

    private static ItemStack pickaxeWith(ResourceKey<Enchantment> enchantment) {
        ItemStack pickaxe = new ItemStack(Items.DIAMOND_PICKAXE);
        pickaxe.enchant(enchantment(level, enchantment), 1);
        return pickaxe;
    }

    /** The one enchantment that an offered book stores, at level 1. */
    private static ExtendedEnchantments storedBook(MerchantOffer offer) {
        ItemEnchantments stored = offer.getResult().get(DataComponents.STORED_ENCHANTMENTS);
        assertEquals(1, stored.keySet().size());
        for (ExtendedEnchantments book : ExtendedEnchantments.values()) {
            // A book is matched by level 1 of a mod enchantment; a book storing one at another
            // level falls through to the error.
            if (stored.getLevel(enchantment(level, book.enchantmentKey())) == 1) {
                return book;
            }
        }
        throw new AssertionError("stores none of the mod's enchantments");
    }
}
