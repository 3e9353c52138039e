package net.minecraft.network.chat;

/** Stand-in for the game's text component; no language is loaded, so a translation shows its key. */
public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key) {
        return () -> key;
    }
}
