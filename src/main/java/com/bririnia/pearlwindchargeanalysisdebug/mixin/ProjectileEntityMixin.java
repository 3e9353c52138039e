package com.bririnia.pearlwindchargeanalysisdebug.mixin;

import com.bririnia.pearlwindchargeanalysisdebug.PearlWindChargeAnalysisDebug;

import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Projectile.class)
public abstract class ProjectileEntityMixin {
    // ordinal = 1 targets the second float argument of shoot (the random spread)
    @ModifyVariable(
            method = "shoot(DDDFF)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 1
    )
    private float pearlwindDebug$removeUncertainty(float uncertainty) {
        // The double cast is needed because the mixin class is not a Projectile at compile time;
        // at runtime this is the target projectile.
        Projectile self = (Projectile) (Object) this;
        if (!PearlWindChargeAnalysisDebug.shouldRemoveRandomOffset(self)) {
            return uncertainty;
        }
        PearlWindChargeAnalysisDebug.logApplied(self, uncertainty);
        // Zero replaces the divergence argument, so shoot adds no random spread; logApplied gets
        // the original value.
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
        // Directions are logged without randomness removal enabled.
        if (!PearlWindChargeAnalysisDebug.shouldLogShootDirection()) {
            return;
        }
        Projectile self = (Projectile) (Object) this;
        PearlWindChargeAnalysisDebug.logShootDirection(self, x, y, z);
    }
}
