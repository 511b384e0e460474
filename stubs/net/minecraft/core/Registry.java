// Stand-in for Minecraft's Registry: entries by key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(key, value);
        // Registering a key twice replaces the entry here; the game's registry rejects a duplicate
        // key.
        entries.put(key.location(), holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(entries.get(key.location()));
    }

    public Optional<T> getOptional(ResourceLocation location) {
        return Optional.ofNullable(entries.get(location)).map(Holder.Reference::value);
    }

    public ResourceLocation getKey(T value) {
        return entries.values().stream().filter(holder -> holder.value() == value)
                .map(holder -> holder.key().location()).findFirst().orElse(null);
    }
}
