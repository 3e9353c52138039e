package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** Stand-in for the game's powered projectile. */
public abstract class AbstractHurtingProjectile extends Projectile {
    /**
     * accelerationPower is never applied here, whereas the game adds it to the velocity each tick.
     */
    public double accelerationPower = 0.1D;

    protected AbstractHurtingProjectile(String type, Level level, Entity owner) {
        super(type, level, owner);
    }
}
