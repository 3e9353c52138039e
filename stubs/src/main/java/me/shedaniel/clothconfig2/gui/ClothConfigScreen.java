package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's screen: Save hands each entry's value on, then runs the saving runnable. */
public final class ClothConfigScreen extends Screen {
    private final List<BooleanListEntry> entries = new ArrayList<>();
    private final Runnable savingRunnable;

    public ClothConfigScreen(Component title, Collection<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        categories.forEach(category -> entries.addAll(category.getEntries()));
        this.savingRunnable = savingRunnable;
    }

    public List<BooleanListEntry> getEntries() {
        return entries;
    }

    public void saveAll() {
        entries.forEach(BooleanListEntry::save);
        savingRunnable.run();
    }
}
