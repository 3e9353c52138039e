package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's toggle: a click flips it, saving hands its value to the mod. */
public final class BooleanListEntry {
    private final Component fieldName;
    private final Consumer<Boolean> saveConsumer;
    private boolean value;

    public BooleanListEntry(Component fieldName, boolean value, Consumer<Boolean> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public boolean getValue() {
        return value;
    }

    public void click() {
        value = !value;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
