package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelTerrainRenderContext;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for the game client: one singleplayer world, whose player the client shares, ticks and frames. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Level level;
    public final Font font = new Font();
    private MinecraftServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void startSingleplayer() {
        singleplayerServer = new MinecraftServer(false);
        level = new Level(null, true);
        // The client's player here is the same object as the server's and lives in the server's
        // overworld, unlike the game, which keeps a separate client-side player.
        player = new Player(singleplayerServer.overworld());
        singleplayerServer.overworld().addFreshEntity(player);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the level render starts, then the HUD is drawn on a GUI of the given size. */
    public GuiGraphicsExtractor renderFrame(int guiWidth, int guiHeight) {
        LevelRenderEvents.START_MAIN.invoker().startMain(new LevelTerrainRenderContext() {
        });
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(guiWidth, guiHeight);
        HudElementRegistry.extractAll(graphics, DeltaTracker.ONE);
        return graphics;
    }
}
