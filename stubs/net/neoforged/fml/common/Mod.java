// Stand-in for FML's @Mod: marks a mod's entry class.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
