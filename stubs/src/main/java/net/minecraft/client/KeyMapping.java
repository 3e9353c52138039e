package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's key binding: each press of its key queues a click for consumeClick. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    /**
     * Only the key code is kept here; the name, type, category and order are ignored, though the
     * game's KeyMapping keeps them.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category, int order) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /** The keyboard handler's call for a pressed key. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : ALL) {
            if (mapping.keyCode == keyCode) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
