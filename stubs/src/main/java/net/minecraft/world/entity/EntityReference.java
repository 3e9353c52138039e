package net.minecraft.world.entity;

/** Stand-in for the game's reference to an entity. */
public record EntityReference<T extends Entity>(T entity) {
    public static <T extends Entity> EntityReference<T> of(T entity) {
        return new EntityReference<>(entity);
    }
}
