package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's entity: a type, a position, a velocity, a rotation and an age. */
public abstract class Entity {
    private static int nextId = 1;

    public int tickCount;
    public float yRotO;
    public float xRotO;
    private final String type;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean removed;

    protected Entity(String type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** One game tick: the entity ages and moves by its velocity. */
    public void tick() {
        tickCount++;
        // Every entity moves by its velocity in this base tick, unlike the game, whose base Entity
        // tick does not move it.
        position = position.add(deltaMovement);
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    /**
     * Eye height is 0 here for every entity but Player, while the game adds each entity type's eye
     * height.
     */
    public Vec3 getEyePosition() {
        return position;
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    /** The game reports the movement its client last sent for players; here it is the velocity. */
    public Vec3 getKnownMovement() {
        return deltaMovement;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
