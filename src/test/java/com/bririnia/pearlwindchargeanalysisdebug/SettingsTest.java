/*
 * Each test gets a fresh temporary game folder and forgets the loaded settings, so ModConfig.get()
 * reads that folder's files again. loaded() lists removeRandomOffset, debugLog and debugAutoAim,
 * in that order, for the assertions.
 */
package com.bririnia.pearlwindchargeanalysisdebug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings file, its older files and the config screen. */
class SettingsTest {
    @TempDir
    Path gameDir;
    Path current;

    @BeforeEach
    void freshGameFolder() throws Exception {
        Game.useGameDir(gameDir);
        // Creates the config folder so tests can write into it; current is the path of the present
        // settings file.
        current = Files.createDirectories(gameDir.resolve("config")).resolve("pearlwind_chargeanalysis_debug.properties");
    }

    private List<Boolean> loaded() {
        ModConfig.Config config = ModConfig.get();
        return List.of(config.removeRandomOffset, config.debugLog, config.debugAutoAim);
    }

    private void writeOlderFiles(String projectileSettings) throws Exception {
        Files.writeString(current.resolveSibling("projectileaccuracytest.properties"), projectileSettings);
        Files.writeString(current.resolveSibling("pearlwind_chargeanalysis.properties"), "debugAutoAim=true");
    }

    @Test
    void currentFileAloneWhenPresent() throws Exception {
        Files.writeString(current, "debugLog=true");
        writeOlderFiles("removeRandomOffset=true");
        // The current file is read alone: the older files' true values are ignored, and keys it
        // lacks read false.
        assertEquals(List.of(false, true, false), loaded());
    }

    @Test
    void olderFilesMergedWhenAbsentAndOnlyTrueReadsTrue() throws Exception {
        writeOlderFiles("removeRandomOffset=TRUE\ndebugLog=yes");
        // With no current file both older files are merged: TRUE reads true, yes reads false,
        // debugAutoAim comes from the second file, and loading writes no current file.
        assertEquals(List.of(true, false, true), loaded());
        assertTrue(Files.notExists(current));
    }

    @Test
    void configScreenAppliesAtOnceAndSavesAllThreeKeys() throws Exception {
        ClothConfigScreen screen = (ClothConfigScreen) FabricLoader.getInstance()
                .getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
        screen.getEntries().get(0).click();
        screen.saveAll();
        // The clicked first entry reaches the loaded settings at once, without a reload, and all
        // three keys are written.
        assertEquals(List.of(false, false, true), loaded());
        String saved = Files.readString(current);
        assertTrue(saved.contains("debugAutoAim=true") && saved.contains("removeRandomOffset=false")
                && saved.contains("debugLog=false"), saved);
    }

    @Test
    void readAndWriteFailuresAreLogged() throws Exception {
        // A folder in the settings file's place makes both reading and writing fail; both failures
        // are logged, and no exception escapes save.
        Files.createDirectory(current);
        String log = Game.log(ModConfig::save);
        assertTrue(log.contains("Unable to read config") && log.contains("Unable to save config"), log);
    }
}
