/*
 * Turns a locked pearl index into a camera rotation on each rendered frame. renderFrame checks
 * that auto-aim can run, asks MainAnalysisBridge for a yaw/pitch pair for that lock, and writes it
 * onto the local player. The client tick logic also uses canOperate and isPearlLockable to decide
 * which lock is valid. A shared frame counter limits the state log to every twentieth call that
 * gets past the debugLog check.
 */
package com.bririnia.pearlwindchargeanalysisdebug;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Items;

public final class DebugAimController {
    /**
     * Incremented only when debugLog is on and never reset, so the log fires each time the count
     * reaches a multiple of 20.
     */
    private static int frameCounter;

    private DebugAimController() {
    }

    public static boolean isPearlLockable(int pearlIndex) {
        return MainAnalysisBridge.resolveAimTarget(pearlIndex) != null;
    }

    public static void renderFrame(Minecraft client, int lockedPearlIndex) {
        if (!canOperate(client)) {
            logState(client, lockedPearlIndex, null);
            return;
        }

        // Index 0 means no lock; the call still goes to logState so unlocked frames count toward
        // the throttle.
        if (lockedPearlIndex == 0) {
            logState(client, lockedPearlIndex, null);
            return;
        }

        double[] target = MainAnalysisBridge.resolveAimTarget(lockedPearlIndex);
        logState(client, lockedPearlIndex, target);
        if (target == null) {
            return;
        }

        double yaw = target[0];
        // Pitch is clamped to the vertical range, so a target pitch of 95 becomes 90; yaw is
        // passed on unclamped.
        double pitch = Mth.clamp(target[1], -90.0D, 90.0D);
        // Set the previous rotation too so the camera does not interpolate toward the target.
        client.player.yRotO = (float) yaw;
        client.player.xRotO = (float) pitch;
        client.player.setYRot((float) yaw);
        client.player.setXRot((float) pitch);
    }

    public static boolean canOperate(Minecraft client) {
        // All of these must hold: the auto-aim setting is on, a player and level are loaded, an
        // integrated server is running, and a wind charge is in either hand.
        return ModConfig.get().debugAutoAim
                && client != null
                && client.player != null
                && client.level != null
                && client.getSingleplayerServer() != null
                && (client.player.getMainHandItem().is(Items.WIND_CHARGE)
                || client.player.getOffhandItem().is(Items.WIND_CHARGE));
    }

    private static void logState(Minecraft client, int lockedPearlIndex, double[] target) {
        if (!ModConfig.get().debugLog) {
            return;
        }

        frameCounter++;
        if (frameCounter % 20 != 0) {
            return;
        }

        // The held-item check is repeated here because logState is also reached when canOperate
        // failed, so frames without a wind charge are counted but not logged.
        if (client == null || client.player == null || (!client.player.getMainHandItem().is(Items.WIND_CHARGE)
                && !client.player.getOffhandItem().is(Items.WIND_CHARGE))) {
            return;
        }

        String targetText = target == null
                ? "null"
                : String.format(Locale.ROOT, "yaw=%.2f pitch=%.2f", target[0], target[1]);
        PearlWindChargeAnalysisDebug.LOGGER.info("auto-aim: lock={} target={}", lockedPearlIndex, targetText);
    }
}
