package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

/** Stand-in for Fabric API's level render events, fired by the stand-in client each frame. */
public final class LevelRenderEvents {
    public static final Event<StartMain> START_MAIN =
            new Event<>(listeners -> context -> listeners.forEach(listener -> listener.startMain(context)));

    private LevelRenderEvents() {
    }

    public interface StartMain {
        void startMain(LevelTerrainRenderContext context);
    }
}
