package net.minecraft.world.entity.projectile;

import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the game's projectile. shoot sets the velocity as the game does, with a random
 * spread; each tick it hits a non-projectile entity within a block of where it moves, or the ground
 * at y = 0, then moves and falls by its gravity.
 */
public abstract class Projectile extends Entity {
    private final Random random = new Random();
    private Entity owner;

    protected Projectile(String type, Level level, Entity owner) {
        super(type, level);
        this.owner = owner;
        if (owner != null) {
            setPos(owner.getEyePosition().add(0.0D, -0.1D, 0.0D));
        }
    }

    public Entity getOwner() {
        return owner;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 spread = new Vec3(random.nextGaussian(), random.nextGaussian(), random.nextGaussian())
                .scale(0.0075D * inaccuracy);
        // Rotation is left unchanged here; the game also turns the projectile to face its new
        // velocity.
        setDeltaMovement(new Vec3(x, y, z).normalize().add(spread).scale(velocity));
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        // The shooter's own movement is not added here, unlike the game, which adds it to the new
        // velocity.
        shoot(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch + Math.toRadians(zRot)), Math.cos(yaw) * Math.cos(pitch),
                velocity, inaccuracy);
    }

    protected double getGravity() {
        return 0.0D;
    }

    @Override
    public void tick() {
        Vec3 next = position().add(getDeltaMovement());
        for (Entity entity : level().getAllEntities()) {
            if (!isRemoved() && !(entity instanceof Projectile) && entity != owner
                    && entity.position().distanceToSqr(next) < 1.0D) {
                onHit(new EntityHitResult(entity));
            }
        }
        if (!isRemoved() && next.y <= 0.0D) {
            onHit(new HitResult(HitResult.Type.BLOCK, new Vec3(next.x, 0.0D, next.z)));
        }
        super.tick();
        setDeltaMovement(getDeltaMovement().add(0.0D, -getGravity(), 0.0D));
    }

    /** Pearls and wind charges, the only projectiles here, are gone once they hit. */
    protected void onHit(HitResult result) {
        discard();
    }

    public boolean deflect(ProjectileDeflection deflection, Entity deflectingEntity, EntityReference<Entity> newOwner,
                           boolean byAttack) {
        if (deflection == ProjectileDeflection.NONE) {
            return false;
        }
        setDeltaMovement(getDeltaMovement().scale(-0.5D));
        if (newOwner != null) {
            owner = newOwner.entity();
        }
        return true;
    }
}
