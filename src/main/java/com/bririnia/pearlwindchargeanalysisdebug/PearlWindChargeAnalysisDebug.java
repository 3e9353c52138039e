/*
 * Common entry point. It loads the config at startup, registers ProjectileTraceLogger on the end
 * of each server tick, and exposes static checks and log helpers for projectile-shooting code.
 * shouldRemoveRandomOffset decides whether a projectile's random spread is dropped.
 * logShootDirection turns a shot vector into yaw and pitch for the log.
 */
package com.bririnia.pearlwindchargeanalysisdebug;

import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PearlWindChargeAnalysisDebug implements ModInitializer {
    public static final String MOD_ID = "pearlwind_chargeanalysis_debug";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Reads the config at startup, before any projectile or tick needs it.
        ModConfig.get();
        LOGGER.info("PearlWind_chargeAnalysisDeBug loaded; random-offset removal is {}",
                ModConfig.get().removeRandomOffset ? "enabled" : "disabled");
        ServerTickEvents.END_SERVER_TICK.register(ProjectileTraceLogger::onEndServerTick);
    }

    public static boolean shouldRemoveRandomOffset(Projectile projectile) {
        if (!ModConfig.get().removeRandomOffset || projectile == null) {
            return false;
        }

        Level world = projectile.level();
        if (world == null || world.isClientSide()) {
            return false;
        }

        MinecraftServer server = world.getServer();
        // True only on the server side of an integrated, non-dedicated server, so the setting
        // never applies on a dedicated server or to client-side entities.
        return server != null && !server.isDedicatedServer();
    }

    public static void logApplied(Projectile projectile, float originalUncertainty) {
        if (!ModConfig.get().debugLog) {
            return;
        }

        LOGGER.info("Removed projectile random offset: type={}, uncertainty={}", projectile.getType(), originalUncertainty);
    }

    public static boolean shouldLogShootDirection() {
        return ModConfig.get().debugLog;
    }

    public static void logShootDirection(Projectile projectile, double x, double y, double z) {
        double length = Math.sqrt(x * x + y * y + z * z);
        String direction;
        // Vectors shorter than 1e-6 are logged as zero so asin never divides by a near-zero
        // length.
        if (length < 1.0E-6D) {
            direction = "(zero vector)";
        } else {
            // Vector (0,0,1) gives yaw 0; (-1,0,0) gives atan2(1,0) = yaw 90; (0,-1,0) gives
            // -asin(-1) = pitch 90, looking straight down.
            double yaw = Math.toDegrees(Math.atan2(-x, z));
            double pitch = Math.toDegrees(-Math.asin(y / length));
            direction = String.format(Locale.ROOT, "yaw=%.2f pitch=%.2f vec=(%.3f,%.3f,%.3f)", yaw, pitch, x, y, z);
        }

        LOGGER.info("Projectile shoot direction: type={}, {}", projectile.getType(), direction);
    }
}
