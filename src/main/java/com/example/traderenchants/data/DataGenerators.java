package com.example.traderenchants.data;

import net.minecraft.data.DataGenerator;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Mod-bus listener for the data run; the language file is a client resource.
 */
public final class DataGenerators {
    private DataGenerators() {}

    public static void gather(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        // A run without client data skips the provider, so no language file is written.
        generator.addProvider(event.includeClient(), new ModLanguageProvider(generator.getPackOutput()));
    }
}
