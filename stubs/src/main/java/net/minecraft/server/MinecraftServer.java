package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Stand-in for the game's server, integrated (singleplayer) or dedicated, with one level. */
public class MinecraftServer {
    private final boolean dedicated;
    private final ServerLevel overworld = new ServerLevel(this);
    private int tickCount;

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    /** One server tick: every entity ticks, then Fabric API's end-of-tick event fires. */
    public void tickServer() {
        tickCount++;
        for (Entity entity : overworld.getAllEntities()) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        // Only the end event fires here; the game also fires START_SERVER_TICK before the tick.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
