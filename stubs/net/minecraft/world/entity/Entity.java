// Stand-in for Minecraft's Entity with NeoForge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final RandomSource random;
    private final CompoundTag persistentData = new CompoundTag();

    /**
     * Takes its random from the caller; the game's entity makes its own.
     */
    public Entity(Level level, RandomSource random) {
        this.level = level;
        this.random = random;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
