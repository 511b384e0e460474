// Does the host's part for the mod in place of Minecraft with NeoForge (see README): loads the mod, its
// config and data, spawns wandering traders, asks for enchantment levels and runs the data generator.
package host;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.example.traderenchants.TraderEnchantsMod;
import com.example.traderenchants.registry.ModEnchantments;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Static helpers only; main and the tests both call them, so each must work on its own without
 * main having run.
 */
public final class ExampleHost {
    /**
     * Used both to find the mod's class files and resources on the classpath and to load the
     * subscriber classes found among them.
     */
    private static final ClassLoader LOADER = ExampleHost.class.getClassLoader();

    private ExampleHost() {}

    /** Arguments: [config file] [traders] [seed], or datagen [folder]. */
    public static void main(String[] args) throws Exception {
        // runDataGeneration later posts on this same bus, so it must be the one handed to the mod.
        IEventBus modBus = BusBuilder.builder().build();
        // The mod must be built before loadConfig, because the config is looked up on the
        // container the mod's constructor fills.
        ModContainer container = loadMod(modBus);
        // The datagen branch skips config, level and traders entirely and only writes generated
        // files into the given folder or the default one.
        if (args.length > 0 && args[0].equals("datagen")) {
            runDataGeneration(modBus, Path.of(args.length > 1 ? args[1] : "src/generated/resources"));
            return;
        }
        // Any other first argument is taken as the config path, including a mistyped "datagen"
        // variant.
        loadConfig(container, Path.of(args.length > 0 ? args[0] : "config/traderenchants-common.toml"));
        // Trader i is seeded with seed + i, so with seed 0 and 3 traders the randoms are seeded 0,
        // 1 and 2 and every run repeats the same offers.
        long seed = args.length > 2 ? Long.parseLong(args[2]) : 0L;
        Level level = serverLevel();
        WanderingTrader first = null;
        // The trader count is parsed in the loop test, so a non-numeric count throws
        // NumberFormatException before the first trader spawns.
        for (int i = 0; i < (args.length > 1 ? Integer.parseInt(args[1]) : 3); i++) {
            // join posts the join event on the game bus; the offers printed next are whatever its
            // subscribers added.
            WanderingTrader trader = join(new WanderingTrader(level, RandomSource.create(seed + i)));
            first = first == null ? trader : first;
            System.out.println("Wandering trader " + (i + 1) + ": " + trader.getOffers().size() + " offers");
            trader.getOffers().forEach(offer -> System.out.println("  " + describe(offer)));
        }
        if (first != null) {
            // Joining the same trader a second time shows whether offers are added only once; the
            // tests expect the count to stay the same.
            System.out.println("Trader 1 joins again: " + join(first).getOffers().size() + " offers");
        }
        // The tool carries only the mod's enchantment, yet the vanilla one is asked for, so the
        // printed level is what the bus listeners report, such as 4 for Fortune on a pickaxe
        // carrying Fortune IV.
        printLevel(level, Items.DIAMOND_PICKAXE, ModEnchantments.FORTUNE_IV, Enchantments.FORTUNE);
        printLevel(level, Items.DIAMOND_SWORD, ModEnchantments.LOOTING_IV, Enchantments.LOOTING);
    }

    /** Builds the mod, registers its subscribers on the game bus and loads the mods' translations. */
    public static ModContainer loadMod(IEventBus modBus) throws IOException, ReflectiveOperationException {
        // The container starts empty and is filled by the mod's constructor, which receives both
        // it and the mod bus.
        ModContainer container = new ModContainer();
        new TraderEnchantsMod(modBus, container);
        for (String name : resources("com/example/traderenchants").keySet()) {
            // The name has .class stripped and slashes turned into dots, e.g.
            // com/example/traderenchants/util/TradeUtils.class becomes
            // com.example.traderenchants.util.TradeUtils; false loads the class without running
            // its static initialisers.
            Class<?> type = Class.forName(name.replace(".class", "").replace('/', '.'), false, LOADER);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(TraderEnchantsMod.MOD_ID)) {
                // Registering a class puts its static listener methods on the global game bus,
                // where join and enchantmentLevel post their events.
                NeoForge.EVENT_BUS.register(type);
            }
        }
        // Every en_us file under assets, from any namespace on the classpath, is merged into the
        // shared translation table so Component.getString resolves the mod's keys; other languages
        // are ignored.
        for (Map.Entry<String, Path> file : resources("assets").entrySet()) {
            if (file.getKey().endsWith("/lang/en_us.json")) {
                Language.inject(new Gson().fromJson(Files.readString(file.getValue()),
                        new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
        return container;
    }

    /** Loads the COMMON config from a TOML file; with no file every value keeps its default. */
    public static void loadConfig(ModContainer container, Path file) {
        // READ_NOTHING turns a missing file into an empty parsed config instead of an exception.
        var config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        // If the mod registered no COMMON spec, the parsed file is simply dropped; the tests call
        // this repeatedly to switch settings between spawns.
        container.getConfig(ModConfig.Type.COMMON).ifPresent(spec -> spec.acceptConfig(config));
    }

    /** A server level with the vanilla enchantments the mod names and those its data pack defines. */
    public static Level serverLevel() throws IOException {
        Registry<Enchantment> enchantments = new Registry<>();
        // Only these seven vanilla enchantments exist in the level, so enchantment() throws for
        // any other vanilla key.
        for (ResourceKey<Enchantment> key : List.of(Enchantments.EFFICIENCY, Enchantments.UNBREAKING,
                Enchantments.FORTUNE, Enchantments.LOOTING, Enchantments.SHARPNESS, Enchantments.PROTECTION,
                Enchantments.POWER)) {
            // The translation key is built from the path, e.g. minecraft:fortune becomes
            // enchantment.minecraft.fortune.
            enchantments.register(key, new Enchantment(
                    Component.translatable("enchantment.minecraft." + key.location().path())));
        }
        // Each JSON file becomes one entry keyed by its file name, e.g. fortune_iv.json is
        // registered under ModEnchantments.key("fortune_iv"); a file lacking description or
        // translate fails here with an exception.
        for (Path file : resources("data/" + TraderEnchantsMod.MOD_ID + "/enchantment").values()) {
            String description = JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                    .getAsJsonObject("description").get("translate").getAsString();
            enchantments.register(ModEnchantments.key(file.getFileName().toString().replace(".json", "")),
                    new Enchantment(Component.translatable(description)));
        }
        // false makes a server-side level; the tests pass true for a client level, where joining
        // adds no offers.
        return new Level(false, new RegistryAccess(Map.of(Registries.ENCHANTMENT, enchantments)));
    }

    /**
     * Returns the same entity so a spawn and a join can be written as one expression.
     */
    public static <T extends Entity> T join(T entity) {
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, entity.level()));
        return entity;
    }

    public static Holder<Enchantment> enchantment(Level level, ResourceKey<Enchantment> key) {
        // Throws NoSuchElementException when the key is not registered, and IllegalStateException
        // when the level has no enchantment registry at all.
        return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(key).orElseThrow();
    }

    /** The level of one enchantment on an item, as the game asks it when mining or killing. */
    public static int enchantmentLevel(Level level, ItemStack stack, ResourceKey<Enchantment> key) {
        Holder<Enchantment> asked = enchantment(level, key);
        // The answer is read from the event's enchantment list after every listener ran, so a
        // listener can report a level the stack itself does not hold.
        return NeoForge.EVENT_BUS.post(new GetEnchantmentLevelEvent(stack,
                new ItemEnchantments.Mutable(stack.getTagEnchantments()), asked,
                level.registryAccess().registryOrThrow(Registries.ENCHANTMENT))).getEnchantments().getLevel(asked);
    }

    public static void runDataGeneration(IEventBus modBus, Path folder) throws IOException {
        DataGenerator generator = new DataGenerator(folder);
        // The true argument lets client-side providers such as the language file be added; nothing
        // is written until run is called after the event returns.
        modBus.post(new GatherDataEvent(generator, true));
        generator.run();
    }

    private static String describe(MerchantOffer offer) {
        Component name = offer.getResult().get(DataComponents.ITEM_NAME);
        // Assumes the result has a name and at least one stored enchantment, otherwise this
        // throws; only the first stored enchantment is printed.
        return name.getString() + " (" + name.color() + ") storing "
                + offer.getResult().get(DataComponents.STORED_ENCHANTMENTS).keySet().iterator().next()
                        .getRegisteredName()
                + ", for " + cost(offer.getItemCostA()) + offer.getItemCostB().map(b -> " + " + cost(b)).orElse("");
    }

    private static String cost(ItemCost cost) {
        // e.g. a cost of 12 emerald blocks prints as "12 minecraft:emerald_block".
        return cost.count() + " " + BuiltInRegistries.ITEM.getKey(cost.item());
    }

    private static void printLevel(Level level, Item tool, ResourceKey<Enchantment> carried,
            ResourceKey<Enchantment> asked) {
        ItemStack stack = new ItemStack(tool);
        // Level 1 of the carried enchantment only, so any level printed for the asked one comes
        // from the listeners.
        stack.enchant(enchantment(level, carried), 1);
        System.out.println(BuiltInRegistries.ITEM.getKey(tool) + " carrying " + carried.location() + ": "
                + asked.location() + " level " + enchantmentLevel(level, stack, asked));
    }

    /** The files under a classpath folder by resource name; folders on disk only, as a dev run has. */
    private static Map<String, Path> resources(String folder) throws IOException {
        // A TreeMap keeps entries sorted by resource name, giving a stable order for class
        // registration and language merging; a name found under two roots keeps the later path.
        Map<String, Path> found = new TreeMap<>();
        for (URL url : Collections.list(LOADER.getResources(folder))) {
            // Only folders on disk are walked; resources inside jars are skipped.
            if (url.getProtocol().equals("file")) {
                Path root = Path.of(URI.create(url.toString()));
                // try-with-resources closes the directory handles the walk opens.
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(Files::isRegularFile)
                            .forEach(file -> found.put(folder + "/" + root.relativize(file), file));
                }
            }
        }
        return found;
    }
}
