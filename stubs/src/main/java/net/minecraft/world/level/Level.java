package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

/** Stand-in for the game's level: its entities, its side and its server (none on the client). */
public class Level {
    private final MinecraftServer server;
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();

    public Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public String dimension() {
        // Always the overworld here; the game returns the level's own dimension key.
        return "minecraft:overworld";
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return List.copyOf(entities);
    }
}
