package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's toggle, which is also its own builder: a click flips it, and saving
 * hands its value to the mod. The stand-in screen has no reset button, so no default is kept.
 */
public final class BooleanListEntry {
    private Consumer<Boolean> saveConsumer = value -> { };
    private boolean value;

    /**
     * The field name is dropped here; Cloth Config shows it as the toggle's label.
     */
    public BooleanListEntry(Component fieldName, boolean value) {
        this.value = value;
    }

    public BooleanListEntry setDefaultValue(boolean defaultValue) {
        return this;
    }

    public BooleanListEntry setSaveConsumer(Consumer<Boolean> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public BooleanListEntry build() {
        return this;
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
