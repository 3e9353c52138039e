package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;

/** Stand-in for the game's wind charge, thrown by a player. */
public class WindCharge extends AbstractHurtingProjectile {
    public WindCharge(Player player, Level level) {
        super("minecraft:wind_charge", level, player);
    }
}
