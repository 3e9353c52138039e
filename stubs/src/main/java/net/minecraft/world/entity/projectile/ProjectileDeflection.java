package net.minecraft.world.entity.projectile;

/** Stand-in for the game's deflections: none, or sent back at half speed. */
public enum ProjectileDeflection {
    NONE,
    REVERSE
}
