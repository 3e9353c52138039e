/*
 * Client entry point that owns the lock state. A key binding, grave accent by default, cycles the
 * lock between pearls 1 and 2, and every client tick checks the lock against what the bridge can
 * resolve. DebugAimController reads lockedPearlIndex at the start of each main level render.
 * DebugNoticeHud reads the notice text and countdown on each HUD pass.
 */
package com.bririnia.pearlwindchargeanalysisdebug;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public final class PearlWindChargeAnalysisDebugClient implements ClientModInitializer {
    /**
     * At the usual 20 client ticks per second this shows a notice for about one second.
     */
    private static final int NOTICE_DURATION_TICKS = 20;

    private static KeyMapping toggleDebugLockKey;
    /**
     * 0 means no lock; 1 or 2 is the pearl index passed to the bridge.
     */
    private static int lockedPearlIndex;
    private static int noticeTicks;
    private static String noticeText = "";

    @Override
    public void onInitializeClient() {
        ModConfig.get();

        KeyMapping.Category category = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath(PearlWindChargeAnalysisDebug.MOD_ID, "category")
        );
        toggleDebugLockKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.pearlwind_chargeanalysis_debug.toggle_debug_lock",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_GRAVE_ACCENT,
                category,
                0
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Key presses are handled before the automatic check, so a chosen lock is validated in
            // the same tick. The countdown drops only afterwards, so a notice set this tick shows
            // for the full duration.
            handleKeyInput(client);
            updateAutomaticLock(client);
            if (noticeTicks > 0) {
                noticeTicks--;
            }
        });

        LevelRenderEvents.START_MAIN.register(context -> DebugAimController.renderFrame(Minecraft.getInstance(), lockedPearlIndex));
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(PearlWindChargeAnalysisDebug.MOD_ID, "debug_notice"), DebugNoticeHud::render);
    }

    public static int getNoticeTicks() {
        return noticeTicks;
    }

    public static String getNoticeText() {
        return noticeText;
    }

    private static void handleKeyInput(Minecraft client) {
        // consumeClick drains every press queued since the last tick, and each press re-checks the
        // conditions.
        while (toggleDebugLockKey.consumeClick()) {
            if (!ModConfig.get().debugAutoAim) {
                lockedPearlIndex = 0;
                showNotice("调试追踪未启用");
                continue;
            }

            if (!DebugAimController.canOperate(client)) {
                lockedPearlIndex = 0;
                showNotice("不可锁定");
                continue;
            }

            boolean p1Lockable = DebugAimController.isPearlLockable(1);
            boolean p2Lockable = DebugAimController.isPearlLockable(2);
            if (!p1Lockable && !p2Lockable) {
                lockedPearlIndex = 0;
                showNotice("不可锁定");
                continue;
            }

            // A press switches to the other pearl if it is lockable and otherwise keeps the
            // current one; from no lock, pearl 1 is preferred. Locked on 1 with both lockable
            // gives 2; locked on 1 with only 1 lockable stays 1; locked on 2 with only 1 lockable
            // gives 1.
            if (lockedPearlIndex == 1) {
                lockedPearlIndex = p2Lockable ? 2 : 1;
            } else if (lockedPearlIndex == 2) {
                lockedPearlIndex = p1Lockable ? 1 : 2;
            } else {
                lockedPearlIndex = p1Lockable ? 1 : 2;
            }

            showNotice("锁定 P" + lockedPearlIndex);
        }
    }

    /**
     * Runs every tick, so the lock clears as soon as the wind charge leaves both hands or the
     * setting is turned off.
     */
    private static void updateAutomaticLock(Minecraft client) {
        if (!DebugAimController.canOperate(client)) {
            lockedPearlIndex = 0;
            return;
        }

        boolean p1Lockable = DebugAimController.isPearlLockable(1);
        boolean p2Lockable = DebugAimController.isPearlLockable(2);
        if (!p1Lockable && !p2Lockable) {
            lockedPearlIndex = 0;
            return;
        }

        // A lock that still resolves is kept. Otherwise pearl 1 is chosen if lockable, else pearl
        // 2, and no notice is shown.
        if ((lockedPearlIndex == 1 && p1Lockable) || (lockedPearlIndex == 2 && p2Lockable)) {
            return;
        }

        lockedPearlIndex = p1Lockable ? 1 : 2;
    }

    private static void showNotice(String text) {
        noticeText = text;
        noticeTicks = NOTICE_DURATION_TICKS;
    }
}
