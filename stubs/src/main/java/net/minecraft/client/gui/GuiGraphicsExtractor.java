package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's GUI draw list: it keeps each text drawn, so a frame can be read back. */
public class GuiGraphicsExtractor {
    public final List<DrawnText> texts = new ArrayList<>();
    private final int guiWidth;
    private final int guiHeight;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public void text(Font font, Component text, int x, int y, int color) {
        texts.add(new DrawnText(text.getString(), x, y, color));
    }

    public record DrawnText(String text, int x, int y, int color) {
    }
}
