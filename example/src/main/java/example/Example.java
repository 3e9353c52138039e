package example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

/**
 * The host's part and no more: starts the stand-in singleplayer game, loads the mod as Fabric
 * does, turns its settings on through the Mod Menu screen and plays a short session, printing what
 * the player sees. The mod's own log lines go to the console beside it.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws IOException {
        Minecraft client = Minecraft.getInstance();
        client.startSingleplayer();
        Player player = client.player;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WIND_CHARGE));

        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        ClothConfigScreen screen = (ClothConfigScreen) loader.getEntrypoints("modmenu", ModMenuApi.class).get(0)
                .getModConfigScreenFactory().create(null);
        for (BooleanListEntry entry : screen.getEntries()) {
            if (!entry.getValue()) {
                entry.click();
            }
        }
        screen.saveAll();
        Path settings = loader.getConfigDir().resolve("pearlwind_chargeanalysis_debug.properties");
        System.out.println("== settings saved from the config screen, " + settings + ":");
        System.out.println(Files.readString(settings));

        System.out.println("== two ender pearls thrown, then a wind charge that the player hits back");
        throwFromEyes(new ThrownEnderpearl(player.level(), player), player, -15.0F, 0.0F);
        throwFromEyes(new ThrownEnderpearl(player.level(), player), player, -30.0F, 40.0F);
        WindCharge windCharge = new WindCharge(player, player.level());
        throwFromEyes(windCharge, player, -10.0F, 180.0F);
        player.attack(windCharge);

        MinecraftServer server = client.getSingleplayerServer();
        for (int tick = 1; tick <= 45; tick++) {
            if (tick == 3 || tick == 6) {
                KeyMapping.click(GLFW.GLFW_KEY_GRAVE_ACCENT);
                System.out.println("== tick " + tick + ": lock key pressed");
            }
            server.tickServer();
            client.tick();
            GuiGraphicsExtractor frame = client.renderFrame(427, 240);
            System.out.printf(Locale.ROOT, "tick %d: camera yaw=%.2f pitch=%.2f, HUD %s%n",
                    tick, player.getYRot(), player.getXRot(), frame.texts);
        }
    }

    private static void throwFromEyes(Projectile projectile, Player player, float pitch, float yaw) {
        projectile.shootFromRotation(player, pitch, yaw, 0.0F, 1.5F, 1.0F);
        player.level().addFreshEntity(projectile);
    }
}
