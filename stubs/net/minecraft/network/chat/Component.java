// Stand-in for Minecraft's Component: translated text with a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final ChatFormatting color;

    private Component(String key, ChatFormatting color) {
        this.key = key;
        this.color = color;
    }

    public static Component translatable(String key) {
        return new Component(key, null);
    }

    /**
     * Returns a new component; the game's withStyle changes this one in place.
     */
    public Component withStyle(ChatFormatting format) {
        return new Component(key, format);
    }

    public ChatFormatting color() {
        return color;
    }

    public String getString() {
        return Language.getOrDefault(key);
    }
}
