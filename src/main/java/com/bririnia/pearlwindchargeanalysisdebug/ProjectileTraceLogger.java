/*
 * Traces ender pearls and wind charges on the server, writing "PWTRACE" lines to the mod logger
 * when one spawns, moves each tick, hits, is deflected or disappears. Per-tick tracking goes
 * through the static PREVIOUS map of snapshots keyed by projectile UUID. A launch seeds the map,
 * and each end-of-tick pass rescans every level, compares each projectile with its stored
 * snapshot, reports missing ones, then replaces the map's contents. Hit and deflection callbacks
 * log at once and leave the map alone. Turning debugLog off, or running as a dedicated server,
 * empties the map and stops tracking.
 */
package com.bririnia.pearlwindchargeanalysisdebug;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Per-server-tick projectile trajectory trace, enabled through the debugLog config
 * option. It captures the state of player-owned pearls and wind charges at
 * the end of each server tick.
 */
public final class ProjectileTraceLogger {
    /**
     * Snapshots from the last end-of-tick scan plus any launches since then, keyed by UUID; the
     * whole map is rebuilt each tick.
     */
    private static final Map<UUID, TraceState> PREVIOUS = new HashMap<>();

    private ProjectileTraceLogger() {}

    public static void onProjectileLaunched(Projectile projectile) {
        if (!shouldTrace(projectile)) return;
        var server = projectile.level().getServer();
        // A level with no server yields -1 as the tick number.
        int tick = server == null ? -1 : server.getTickCount();
        var state = TraceState.capture(projectile, tick);
        // putIfAbsent keeps the first snapshot, so a second launch callback for a UUID already
        // tracked logs no second SPAWN line.
        if (PREVIOUS.putIfAbsent(projectile.getUUID(), state) != null) return;
        PearlWindChargeAnalysisDebug.LOGGER.info(String.format(Locale.ROOT,
                "PWTRACE event=SPAWN serverTick=%d %s ownerPos=%s ownerKnown=%s",
                tick, state.describe(), formatVec(state.ownerPosition), formatVec(state.ownerKnownMovement)));
    }

    public static void onEndServerTick(MinecraftServer server) {
        // Clearing here means that after tracing is re-enabled, existing projectiles show up as
        // OBSERVE rather than being compared with stale snapshots.
        if (!ModConfig.get().debugLog || server.isDedicatedServer()) {
            PREVIOUS.clear();
            return;
        }

        int tick = server.getTickCount();
        var current = new HashMap<UUID, TraceState>();
        var seen = new HashSet<UUID>();
        for (var level : server.getAllLevels()) {
            for (var entity : level.getAllEntities()) {
                // Uses the same filter as shouldTrace, minus the client-side check, because these
                // levels come from the server.
                if (!(entity instanceof Projectile projectile) || !isSupported(projectile)
                        || !(projectile.getOwner() instanceof Player)) {
                    continue;
                }
                var uuid = projectile.getUUID();
                var state = TraceState.capture(projectile, tick);
                var previous = PREVIOUS.get(uuid);
                // No prior snapshot means the projectile was not recorded at launch or in the
                // previous scan.
                if (previous == null) {
                    PearlWindChargeAnalysisDebug.LOGGER.info(String.format(Locale.ROOT,
                            "PWTRACE event=OBSERVE serverTick=%d %s ownerPos=%s ownerKnown=%s",
                            tick, state.describe(), formatVec(state.ownerPosition), formatVec(state.ownerKnownMovement)));
                } else if (previous.age != state.age || previous.position.distanceToSqr(state.position) > 0.0) {
                    logTick(previous, state);
                }
                // Only projectiles that pass the filter this tick are carried forward, so one
                // whose owner stops being a Player drops out and is reported as REMOVE.
                current.put(uuid, state);
                seen.add(uuid);
            }
        }

        // Any tracked UUID not found in this scan is logged once with its last snapshot. It is
        // then forgotten when the map is replaced.
        for (var entry : PREVIOUS.entrySet()) {
            if (seen.contains(entry.getKey())) continue;
            var state = entry.getValue();
            PearlWindChargeAnalysisDebug.LOGGER.info(String.format(Locale.ROOT,
                    "PWTRACE event=REMOVE serverTick=%d last={%s}",
                    tick, state.describe()));
        }
        PREVIOUS.clear();
        PREVIOUS.putAll(current);
    }

    public static void onHit(Projectile projectile, HitResult result) {
        // The type check applies without the owner check, so hits are logged for pearls and wind
        // charges whatever their owner.
        if (!shouldTraceType(projectile)) return;
        String target = "none";
        if (result instanceof EntityHitResult entityHit) {
            var entity = entityHit.getEntity();
            target = String.format(Locale.ROOT, "%s#%d age=%d pos=%s",
                    entity.getType(), entity.getId(), entity.tickCount, formatVec(entity.position()));
        }
        PearlWindChargeAnalysisDebug.LOGGER.info(String.format(Locale.ROOT,
                "PWTRACE event=HIT source=%s#%d age=%d hitType=%s hitPos=%s target={%s}",
                kind(projectile), projectile.getId(), projectile.tickCount,
                result.getType(), formatVec(result.getLocation()), target));
    }

    /**
     * The before values come from the caller, while the after values are read from the projectile
     * now. The pair is only a before/after comparison if this runs once the deflection has been
     * applied.
     */
    public static void onDeflection(Projectile projectile, ProjectileDeflection deflection, Entity deflectingEntity,
                                    boolean deflectedByAttack, boolean deflected, Vec3 velocityBefore,
                                    double accelerationPowerBefore) {
        if (!shouldTraceType(projectile)) return;
        String deflector = deflectingEntity == null ? "none"
                : deflectingEntity.getType() + "#" + deflectingEntity.getId();
        PearlWindChargeAnalysisDebug.LOGGER.info(String.format(Locale.ROOT,
                "PWTRACE event=DEFLECT target=%s#%d age=%d type=%s byAttack=%s applied=%s deflector=%s "
                        + "velocityBefore=%s velocityAfter=%s accelerationBefore=%.6f accelerationAfter=%.6f",
                kind(projectile), projectile.getId(), projectile.tickCount, deflection, deflectedByAttack, deflected,
                deflector, formatVec(velocityBefore), formatVec(projectile.getDeltaMovement()),
                accelerationPowerBefore, accelerationPower(projectile)));
    }

    public static double accelerationPower(Projectile projectile) {
        // Pearls are not hurting projectiles and give NaN, which the %.6f format prints as "NaN".
        return projectile instanceof AbstractHurtingProjectile hurting ? hurting.accelerationPower : Double.NaN;
    }

    private static void logTick(TraceState previous, TraceState current) {
        // Pearls are labelled with the age step, for example age 3 to 4 gives "sweep=P3->P4". Wind
        // charges get only the new age, for example "moves=W4".
        String phase = "pearl".equals(current.kind)
                ? String.format(Locale.ROOT, "sweep=P%d->P%d", previous.age, current.age)
                : "moves=W" + current.age;
        PearlWindChargeAnalysisDebug.LOGGER.info(String.format(Locale.ROOT,
                "PWTRACE event=TICK serverTick=%d %s %s from=%s to=%s velocityBefore=%s velocityAfter=%s "
                        + "acceleration=%.6f ownerKnown=%s",
                current.serverTick, phase, current.identity(),
                formatVec(previous.position), formatVec(current.position),
                formatVec(previous.velocity), formatVec(current.velocity), current.accelerationPower,
                formatVec(current.ownerKnownMovement)));
    }

    private static boolean shouldTrace(Projectile projectile) {
        return shouldTraceType(projectile) && projectile.getOwner() instanceof Player;
    }

    private static boolean shouldTraceType(Projectile projectile) {
        // The null checks run before level() is dereferenced, and client-side copies of
        // projectiles are excluded.
        return ModConfig.get().debugLog && projectile != null && projectile.level() != null
                && !projectile.level().isClientSide() && isSupported(projectile);
    }

    private static boolean isSupported(Projectile projectile) {
        return projectile instanceof ThrownEnderpearl || projectile instanceof WindCharge;
    }

    private static String kind(Projectile projectile) {
        // Anything that is not a pearl is labelled "wind". Only types that passed isSupported
        // reach this call.
        return projectile instanceof ThrownEnderpearl ? "pearl" : "wind";
    }

    private static String formatVec(Vec3 value) {
        // A null vector, such as the owner fields of an ownerless projectile, prints as "none".
        if (value == null) return "none";
        return String.format(Locale.ROOT, "(%.6f,%.6f,%.6f)", value.x, value.y, value.z);
    }

    /**
     * Immutable per-tick snapshot of one projectile. ownerPosition and ownerKnownMovement are null
     * when the projectile had no owner at capture time.
     */
    private record TraceState(
            int serverTick,
            String dimension,
            String kind,
            int entityId,
            UUID uuid,
            int age,
            Vec3 position,
            Vec3 velocity,
            double accelerationPower,
            Vec3 ownerPosition,
            Vec3 ownerKnownMovement) {
        private static TraceState capture(Projectile projectile, int serverTick) {
            var owner = projectile.getOwner();
            // The owner is read once, so both owner fields come from the same entity.
            return new TraceState(serverTick, projectile.level().dimension().toString(),
                    ProjectileTraceLogger.kind(projectile),
                    projectile.getId(), projectile.getUUID(), projectile.tickCount, projectile.position(),
                    projectile.getDeltaMovement(), ProjectileTraceLogger.accelerationPower(projectile),
                    owner == null ? null : owner.position(),
                    owner == null ? null : owner.getKnownMovement());
        }

        /**
         * Shared prefix used by both TICK lines and describe(), so every event for one projectile
         * carries the same identifying fields.
         */
        private String identity() {
            return String.format(Locale.ROOT, "kind=%s id=%d uuid=%s age=%d dimension=%s",
                    kind, entityId, uuid, age, dimension);
        }

        private String describe() {
            // Full snapshot text for SPAWN, OBSERVE and REMOVE lines. It adds position, velocity
            // and acceleration power to the identity prefix.
            return String.format(Locale.ROOT,
                    "%s pos=%s velocity=%s acceleration=%.6f",
                    identity(), formatVec(position), formatVec(velocity), accelerationPower);
        }
    }
}
