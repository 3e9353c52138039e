/*
 * Test helpers that point the mod at a game folder, capture what it logs and count matches in that
 * log.
 */
package com.bririnia.pearlwindchargeanalysisdebug;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** The tests' part of the host: the game folder, and what the mod logs. */
final class Game {
    private Game() {
    }

    static void useGameDir(Path gameDir) throws ReflectiveOperationException {
        // The loader reads this property on every call, so the config folder moves at once.
        System.setProperty("gameDir", gameDir.toString());
        // Forgets the loaded settings, as a restart would.
        Field config = ModConfig.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, null);
    }

    /** slf4j-simple writes to System.err. */
    static String log(Runnable action) {
        PrintStream original = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setErr(original);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static int count(String log, String text) {
        // The text is a regular expression, and limit -1 keeps trailing empty pieces, so a match
        // at the very end still counts: splitting "a,b," on "," gives three pieces, so 2.
        return log.split(text, -1).length - 1;
    }
}
