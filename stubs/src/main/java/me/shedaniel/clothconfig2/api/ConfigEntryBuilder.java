package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's entry builder, with the one entry kind the mod uses. */
public final class ConfigEntryBuilder {
    /**
     * Returns the entry itself; Cloth Config returns a BooleanToggleBuilder whose build() makes
     * the entry.
     */
    public BooleanListEntry startBooleanToggle(Component fieldName, boolean value) {
        return new BooleanListEntry(fieldName, value);
    }
}
