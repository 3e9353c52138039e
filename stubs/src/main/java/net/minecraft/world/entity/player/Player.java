package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's player: two hands, eyes 1.62 blocks up, and an attack that deflects projectiles. */
public class Player extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offhand = ItemStack.EMPTY;

    public Player(Level level) {
        super("minecraft:player", level);
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offhand = stack;
        }
    }

    @Override
    public Vec3 getEyePosition() {
        return position().add(0.0D, 1.62D, 0.0D);
    }

    /**
     * Only projectiles react here; any other target is left untouched, whereas the game's attack
     * damages it.
     */
    public void attack(Entity target) {
        if (target instanceof Projectile projectile) {
            projectile.deflect(ProjectileDeflection.REVERSE, this, EntityReference.of(this), true);
        }
    }
}
