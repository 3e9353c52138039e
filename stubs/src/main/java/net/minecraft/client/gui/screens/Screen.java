package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's screen. */
public class Screen {
    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }
}
