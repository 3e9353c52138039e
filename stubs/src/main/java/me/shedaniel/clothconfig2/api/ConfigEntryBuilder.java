package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;

import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's entry builder, with the one entry kind the mod uses. */
public final class ConfigEntryBuilder {
    public BooleanToggleBuilder startBooleanToggle(Component fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }
}
