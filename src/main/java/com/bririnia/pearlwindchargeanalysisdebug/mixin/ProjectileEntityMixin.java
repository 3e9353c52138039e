/*
 * Mixes debug hooks into every Projectile's shoot, onHit and deflect methods. At the head of
 * shoot, the spread argument is replaced with 0 when PearlWindChargeAnalysisDebug says so, and the
 * requested direction is logged when that is enabled. At shoot's return, the launch is traced.
 * Each hit is traced before onHit runs. Deflect stores the velocity and acceleration in
 * per-instance fields at its head, then reads them back at its return for ProjectileTraceLogger,
 * so the two deflect hooks must run as a pair on the same call.
 */
package com.bririnia.pearlwindchargeanalysisdebug.mixin;

import com.bririnia.pearlwindchargeanalysisdebug.PearlWindChargeAnalysisDebug;
import com.bririnia.pearlwindchargeanalysisdebug.ProjectileTraceLogger;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Projectile.class)
public abstract class ProjectileEntityMixin {
    /**
     * Velocity saved at deflect's head and read again at its return, so the trace can compare
     * motion before and after the call.
     */
    @Unique
    private Vec3 pearlwindDebug$velocityBeforeDeflect;
    /**
     * Acceleration paired with the velocity above, as reported by
     * ProjectileTraceLogger.accelerationPower.
     */
    @Unique
    private double pearlwindDebug$accelerationBeforeDeflect;

    // ordinal = 1 targets the second float argument of shoot (the random spread)
    @ModifyVariable(
            method = "shoot(DDDFF)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 1
    )
    private float pearlwindDebug$removeUncertainty(float uncertainty) {
        // The cast through Object is needed because the mixin class is not statically a
        // Projectile, though at runtime this is the projectile itself.
        Projectile self = (Projectile) (Object) this;
        if (!PearlWindChargeAnalysisDebug.shouldRemoveRandomOffset(self)) {
            return uncertainty;
        }
        // Logs the original spread value, then returns 0 so shoot uses no spread for this call.
        PearlWindChargeAnalysisDebug.logApplied(self, uncertainty);
        return 0;
    }

    @Inject(method = "shoot(DDDFF)V", at = @At("HEAD"))
    private void pearlwindDebug$logShootDirection(
            double x,
            double y,
            double z,
            float velocity,
            float divergence,
            CallbackInfo ci
    ) {
        if (!PearlWindChargeAnalysisDebug.shouldLogShootDirection()) {
            return;
        }
        Projectile self = (Projectile) (Object) this;
        // Logs the direction arguments as they were passed, before shoot's body runs.
        PearlWindChargeAnalysisDebug.logShootDirection(self, x, y, z);
    }

    // Pearls and wind charges are both launched through shoot; at its return the velocity is set.
    @Inject(method = "shoot(DDDFF)V", at = @At("RETURN"))
    private void pearlwindDebug$traceLaunch(double x, double y, double z, float velocity, float divergence, CallbackInfo ci) {
        ProjectileTraceLogger.onProjectileLaunched((Projectile) (Object) this);
    }

    @Inject(method = "onHit", at = @At("HEAD"))
    private void pearlwindDebug$traceHit(HitResult result, CallbackInfo ci) {
        // Runs at HEAD so the trace sees the projectile before onHit handles the hit.
        ProjectileTraceLogger.onHit((Projectile) (Object) this, result);
    }

    @Inject(method = "deflect", at = @At("HEAD"))
    private void pearlwindDebug$captureBeforeDeflect(ProjectileDeflection deflection, Entity deflectingEntity,
            EntityReference<Entity> newOwner, boolean byAttack, CallbackInfoReturnable<Boolean> cir) {
        Projectile self = (Projectile) (Object) this;
        pearlwindDebug$velocityBeforeDeflect = self.getDeltaMovement();
        pearlwindDebug$accelerationBeforeDeflect = ProjectileTraceLogger.accelerationPower(self);
    }

    @Inject(method = "deflect", at = @At("RETURN"))
    private void pearlwindDebug$traceDeflect(ProjectileDeflection deflection, Entity deflectingEntity,
            EntityReference<Entity> newOwner, boolean byAttack, CallbackInfoReturnable<Boolean> cir) {
        // The return value is deflect's boolean result.
        ProjectileTraceLogger.onDeflection((Projectile) (Object) this, deflection, deflectingEntity, byAttack,
                cir.getReturnValue(), pearlwindDebug$velocityBeforeDeflect, pearlwindDebug$accelerationBeforeDeflect);
    }
}
