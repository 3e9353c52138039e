package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** Stand-in for the game's entity hit. */
public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity) {
        super(Type.ENTITY, entity.position());
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
