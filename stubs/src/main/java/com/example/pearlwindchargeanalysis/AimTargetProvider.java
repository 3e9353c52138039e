package com.example.pearlwindchargeanalysis;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the analysis mod's aim API. P1 and P2 are the local player's first and second ender
 * pearls in flight on the integrated server; a target is the {yaw, pitch} that looks from the
 * player's eyes at that pearl (yaw 0 faces +Z, positive pitch looks down).
 */
public final class AimTargetProvider {
    private AimTargetProvider() {
    }

    public static double[] resolve(int pearlIndex) {
        Minecraft client = Minecraft.getInstance();
        MinecraftServer server = client.getSingleplayerServer();
        if (client.player == null || server == null) {
            return null;
        }
        List<Entity> pearls = server.overworld().getAllEntities().stream()
                .filter(entity -> entity instanceof ThrownEnderpearl pearl && pearl.getOwner() != null
                        && pearl.getOwner().getUUID().equals(client.player.getUUID()))
                .sorted(Comparator.comparingInt(Entity::getId)).toList();
        if (pearlIndex < 1 || pearlIndex > pearls.size()) {
            return null;
        }
        Vec3 toPearl = pearls.get(pearlIndex - 1).position().subtract(client.player.getEyePosition());
        double horizontal = Math.sqrt(toPearl.x * toPearl.x + toPearl.z * toPearl.z);
        return new double[] {Math.toDegrees(Math.atan2(-toPearl.x, toPearl.z)),
                Math.toDegrees(-Math.atan2(toPearl.y, horizontal))};
    }
}
