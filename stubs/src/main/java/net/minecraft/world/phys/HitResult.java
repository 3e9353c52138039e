package net.minecraft.world.phys;

/** Stand-in for the game's hit result; a plain one is a block hit. */
public class HitResult {
    private final Type type;
    private final Vec3 location;

    public HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() {
        return type;
    }

    public Vec3 getLocation() {
        return location;
    }

    /**
     * There is no MISS type here, unlike the game's.
     */
    public enum Type {
        BLOCK,
        ENTITY
    }
}
