package net.fabricmc.fabric.api.client.rendering.v1.level;

/** Stand-in for Fabric API's render context; the mod reads nothing from it. */
public interface LevelTerrainRenderContext {
}
