/*
 * Boots the integrated singleplayer game once for the class and runs the mods' main entrypoints,
 * capturing their log, then the client ones; the player and server sit in static fields shared by
 * all tests. Before each test every pearl is discarded, a wind charge is put in hand and the three
 * settings are set in memory. Tests then step tickServer, CLIENT.tick and renderFrame in a chosen
 * order and check HUD texts, camera angles and logged lines.
 */
package com.bririnia.pearlwindchargeanalysisdebug;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.DrawnText;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The mod in a singleplayer game, loaded as Fabric loads it: all but the settings. */
class GameTest {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static Player player;
    private static MinecraftServer server;
    private static String startLog;

    @BeforeAll
    static void startGame() throws Exception {
        // Set before anything reads the settings, so they come from target/game-test, and any
        // settings another test class loaded in this JVM are forgotten.
        Game.useGameDir(Path.of("target", "game-test"));
        CLIENT.startSingleplayer();
        player = CLIENT.player;
        server = CLIENT.getSingleplayerServer();
        startLog = Game.log(() -> FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)
                .forEach(ModInitializer::onInitialize));
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    @Test
    void modStartLoadsTheSettingsAndLogsThem() {
        assertTrue(startLog.contains("PearlWind_chargeAnalysisDeBug loaded; random-offset removal is disabled"), startLog);
    }

    @BeforeEach
    void noPearlsAndAWindChargeInHand() {
        // Pearls left by an earlier test are discarded, so P1 and P2 count only this test's
        // throws.
        player.level().getAllEntities().stream().filter(ThrownEnderpearl.class::isInstance).forEach(Entity::discard);
        holdWindCharge(true);
        // The settings are changed on the loaded object and never saved, so each test starts from
        // these values whatever an earlier test set.
        ModConfig.get().debugAutoAim = true;
        ModConfig.get().removeRandomOffset = true;
        ModConfig.get().debugLog = false;
        server.tickServer();
        CLIENT.tick();
    }

    private static void holdWindCharge(boolean held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held ? new ItemStack(Items.WIND_CHARGE) : ItemStack.EMPTY);
    }

    /**
     * Owned by the player, so it counts among P1 and P2; speed 1.5 and inaccuracy 1.0, whose
     * spread the mod removes on this server while removeRandomOffset is on.
     */
    private static ThrownEnderpearl throwPearl(float pitch, float yaw) {
        ThrownEnderpearl pearl = new ThrownEnderpearl(player.level(), player);
        pearl.shootFromRotation(player, pitch, yaw, 0.0F, 1.5F, 1.0F);
        player.level().addFreshEntity(pearl);
        return pearl;
    }

    /**
     * The client tick handles the press, and the frame then draws the HUD whose texts are
     * returned.
     */
    private static List<DrawnText> pressLockKey() {
        KeyMapping.click(GLFW.GLFW_KEY_GRAVE_ACCENT);
        CLIENT.tick();
        return CLIENT.renderFrame(427, 240).texts;
    }

    private static String notice() {
        return pressLockKey().get(0).text();
    }

    @Test
    void lockKeyNoticeIsDrawnCentredForTwentyTicksAndTellsTheLock() {
        ModConfig.get().debugAutoAim = false;
        String off = "调试追踪未启用";
        // The notice is centred: x is (427 minus its width) halved, and y is 240 - 28 = 212.
        assertEquals(List.of(new DrawnText(off, (427 - CLIENT.font.width(off)) / 2, 240 - 28, -1)), pressLockKey());
        // The press tick plus these 18 ticks still leave the notice drawn; the next tick, the
        // 20th, clears it.
        for (int tick = 1; tick < 19; tick++) {
            CLIENT.tick();
        }
        assertEquals(1, CLIENT.renderFrame(427, 240).texts.size());
        CLIENT.tick();
        assertEquals(List.of(), CLIENT.renderFrame(427, 240).texts);

        ModConfig.get().debugAutoAim = true;
        assertEquals("不可锁定", notice());
        throwPearl(-30.0F, 0.0F);
        // With one pearl every press names P1; a second pearl makes the next press name P2 and the
        // one after that wrap back to P1.
        assertEquals("锁定 P1", notice());
        assertEquals("锁定 P1", notice());
        throwPearl(-30.0F, 90.0F);
        assertEquals("锁定 P2", notice());
        assertEquals("锁定 P1", notice());
    }

    @Test
    void autoAimFollowsTheLockAndFallsBackWhenAPearlLands() {
        assertNull(MainAnalysisBridge.resolveAimTarget(1));
        // Moved to eye + (-3, 3√2, 3): the horizontal distance √(9+9) = 3√2 equals the height, so
        // pitch is -45, and atan2(3, 3) gives yaw 45.
        throwPearl(-45.0F, 0.0F).setPos(player.getEyePosition().add(-3.0D, 3.0D * Math.sqrt(2.0D), 3.0D));
        ThrownEnderpearl second = throwPearl(-10.0F, 90.0F);
        // Without a lock the aim goes to P1, the first pearl.
        CLIENT.tick();
        assertAimsAt(new double[] {45.0D, -45.0D});
        pressLockKey();
        assertAimsAt(MainAnalysisBridge.resolveAimTarget(2));
        // The server ticks until P2 lands and is removed; the client tick then moves the aim back
        // to P1.
        while (!second.isRemoved()) {
            server.tickServer();
        }
        CLIENT.tick();
        assertAimsAt(MainAnalysisBridge.resolveAimTarget(1));

        // Without a wind charge the lock clears, so the next press starts again from P1.
        throwPearl(-30.0F, 90.0F);
        holdWindCharge(false);
        CLIENT.tick();
        holdWindCharge(true);
        assertEquals("锁定 P1", notice());
    }

    /**
     * A frame is rendered before the angles are read, and the previous-tick angles must equal the
     * new ones, so nothing blends from an older view.
     */
    private static void assertAimsAt(double[] target) {
        CLIENT.renderFrame(427, 240);
        assertArrayEquals(new float[] {(float) target[0], (float) target[1], (float) target[0], (float) target[1]},
                new float[] {player.getYRot(), player.getXRot(), player.yRotO, player.xRotO});
    }

    @Test
    void autoAimLogsOneFrameInTwentyWhileAWindChargeIsHeld() {
        ModConfig.get().debugLog = true;
        throwPearl(-30.0F, 0.0F);
        CLIENT.tick();
        // Forty frames with a wind charge held give two auto-aim lines, one every 20 frames; the
        // same forty frames without it log nothing at all.
        String held = Game.log(() -> renderFrames(40));
        holdWindCharge(false);
        assertEquals("", Game.log(() -> renderFrames(40)));
        assertEquals(2, Game.count(held, "auto-aim: lock=1 target=yaw="), held);
    }

    private static void renderFrames(int count) {
        for (int frame = 0; frame < count; frame++) {
            CLIENT.renderFrame(427, 240);
        }
    }

    /**
     * Shoots along +Z with vector (0, 0, 2) at speed 1.5: after normalising, z is exactly 1.5 only
     * when no random spread is added.
     */
    private static double shotSpeedAlongZ(ThrownEnderpearl pearl) {
        pearl.shoot(0.0D, 0.0D, 2.0D, 1.5F, 1.0F);
        return pearl.getDeltaMovement().z;
    }

    @Test
    void shotsLogTheirDirectionAndLoseTheSpreadOnlyOnTheIntegratedServer() {
        ModConfig.get().debugLog = true;
        String log = Game.log(() -> {
            assertEquals(1.5D, shotSpeedAlongZ(new ThrownEnderpearl(player.level(), player)));
            new ThrownEnderpearl(player.level(), player).shoot(0.0D, 0.0D, 0.0D, 1.5F, 1.0F);
        });
        assertTrue(log.contains("Removed projectile random offset: type=minecraft:ender_pearl, uncertainty=1.0"), log);
        assertTrue(log.contains("type=minecraft:ender_pearl, yaw=-0.00 pitch=-0.00 vec=(0.000,0.000,2.000)"), log);
        assertTrue(log.contains("type=minecraft:ender_pearl, (zero vector)"), log);

        // The spread stays for a pearl in the client's level, for one in a separately created
        // server, and when removeRandomOffset is off.
        assertNotEquals(1.5D, shotSpeedAlongZ(new ThrownEnderpearl(CLIENT.level, player)));
        assertNotEquals(1.5D, shotSpeedAlongZ(new ThrownEnderpearl(new MinecraftServer(true).overworld(), player)));
        ModConfig.get().removeRandomOffset = false;
        assertNotEquals(1.5D, shotSpeedAlongZ(new ThrownEnderpearl(player.level(), player)));
    }

    @Test
    void traceFollowsThePlayersPearlsAndWindCharges() {
        ModConfig.get().debugLog = true;
        String log = Game.log(() -> {
            ThrownEnderpearl pearl = throwPearl(-10.0F, 0.0F);
            // Shot backwards at yaw 180, then hit by the player, which logs the DEFLECT event.
            WindCharge windCharge = new WindCharge(player, player.level());
            windCharge.shootFromRotation(player, -10.0F, 180.0F, 0.0F, 1.5F, 1.0F);
            player.level().addFreshEntity(windCharge);
            player.attack(windCharge);
            while (!pearl.isRemoved()) {
                server.tickServer();
            }
            server.tickServer();
        });
        // Both projectiles are traced from their spawn, so each has SPAWN, HIT and REMOVE lines
        // and neither has an OBSERVE line.
        assertEquals(2, Game.count(log, "event=SPAWN serverTick="), log);
        assertEquals(1, Game.count(log, "sweep=P3->P4 kind=pearl"), log);
        assertEquals(1, Game.count(log, "moves=W4 kind=wind"), log);
        assertEquals(1, Game.count(log, "event=DEFLECT target=wind#"), log);
        assertEquals(2, Game.count(log, "event=HIT source="), log);
        assertEquals(2, Game.count(log, "event=REMOVE serverTick="), log);
        assertEquals(0, Game.count(log, "event=OBSERVE"), log);
    }

    @Test
    void traceSkipsUnownedPearlsAndStartsAfreshWhenOffOrDedicated() {
        ModConfig.get().debugLog = true;
        String unowned = Game.log(() -> {
            // A pearl with no owner, shot straight down with no spread, lands on the first tick;
            // its HIT is the only trace line, so it gets no SPAWN line.
            ThrownEnderpearl pearl = new ThrownEnderpearl(player.level(), null);
            pearl.shoot(0.0D, -1.0D, 0.0D, 1.5F, 0.0F);
            player.level().addFreshEntity(pearl);
            server.tickServer();
        });
        assertEquals(1, Game.count(unowned, "PWTRACE"), unowned);
        assertEquals(1, Game.count(unowned, "event=HIT source=pearl#"), unowned);

        throwPearl(-60.0F, 0.0F);
        // A pearl thrown while tracing is off logs nothing on that tick.
        ModConfig.get().debugLog = false;
        assertEquals("", Game.log(server::tickServer));
        ModConfig.get().debugLog = true;
        // Once tracing is back on, the pearl already in flight is picked up with one OBSERVE line.
        assertEquals(1, Game.count(Game.log(server::tickServer), "event=OBSERVE"));
        // Ticking another server makes the trace start afresh, so the same pearl is observed once
        // more on this server's next tick.
        new MinecraftServer(true).tickServer();
        assertEquals(1, Game.count(Game.log(server::tickServer), "event=OBSERVE"));
    }
}
