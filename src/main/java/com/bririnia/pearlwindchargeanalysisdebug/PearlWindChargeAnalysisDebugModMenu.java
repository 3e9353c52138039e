/*
 * Builds a one-category config screen with three boolean toggles tied to the shared
 * ModConfig.Config instance. Each toggle's save consumer writes straight into that object's
 * fields. The saving runnable then writes all three to disk with ModConfig.save.
 */
package com.bririnia.pearlwindchargeanalysisdebug;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class PearlWindChargeAnalysisDebugModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PearlWindChargeAnalysisDebugModMenu::createConfigScreen;
    }

    private static Screen createConfigScreen(Screen parent) {
        // The screen keeps the live config object, so applied values reach every reader at once,
        // even before the file is written.
        ModConfig.Config config = ModConfig.get();
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("title.pearlwind_chargeanalysis_debug.config"));
        ConfigEntryBuilder entries = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(Component.translatable("category.pearlwind_chargeanalysis_debug.general"));

        general.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.pearlwind_chargeanalysis_debug.debug_auto_aim"),
                        config.debugAutoAim
                )
                .setDefaultValue(false)
                .setSaveConsumer(value -> config.debugAutoAim = value)
                .build());

        general.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.pearlwind_chargeanalysis_debug.remove_random_offset"),
                        config.removeRandomOffset
                )
                .setDefaultValue(false)
                .setSaveConsumer(value -> config.removeRandomOffset = value)
                .build());

        general.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.pearlwind_chargeanalysis_debug.debug_log"),
                        config.debugLog
                )
                .setDefaultValue(false)
                .setSaveConsumer(value -> config.debugLog = value)
                .build());

        // Cloth Config runs the entries' save consumers before this runnable, so the file receives
        // the newly applied values.
        builder.setSavingRunnable(ModConfig::save);
        return builder.build();
    }
}
