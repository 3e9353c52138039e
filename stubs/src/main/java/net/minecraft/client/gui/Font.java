package net.minecraft.client.gui;

/** Stand-in for the game's font: Latin glyphs are 6 px wide, wider scripts such as CJK 9 px. */
public class Font {
    public int width(String text) {
        return text.codePoints().map(codePoint -> codePoint < 0x2E80 ? 6 : 9).sum();
    }
}
