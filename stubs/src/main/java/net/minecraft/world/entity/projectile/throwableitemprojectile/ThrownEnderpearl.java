package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** Stand-in for the game's thrown ender pearl, which falls 0.03 blocks a tick faster each tick. */
public class ThrownEnderpearl extends Projectile {
    public ThrownEnderpearl(Level level, Entity owner) {
        super("minecraft:ender_pearl", level, owner);
    }

    @Override
    protected double getGravity() {
        return 0.03D;
    }
}
