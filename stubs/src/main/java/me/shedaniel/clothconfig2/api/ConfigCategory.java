package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

/** Stand-in for Cloth Config's category: its entries in order. */
public final class ConfigCategory {
    private final List<BooleanListEntry> entries = new ArrayList<>();

    /**
     * Takes only boolean entries; Cloth Config's category takes any config entry.
     */
    public ConfigCategory addEntry(BooleanListEntry entry) {
        entries.add(entry);
        return this;
    }

    public List<BooleanListEntry> getEntries() {
        return entries;
    }
}
