/*
 * Runs a short scripted session outside the tests: starts the singleplayer game with a wind charge
 * in the main hand and runs the mods' main and client entrypoints. It then switches every toggle
 * of the Mod Menu config screen on, saves, and prints the written file. Finally it throws two
 * ender pearls and steps 45 ticks, each one a server tick, a client tick and a 427 by 240 frame,
 * printing the camera angles and the HUD texts.
 */
package example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

/** The host's part: the stand-in singleplayer game, the mod loaded as Fabric does, a short session. */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        Minecraft client = Minecraft.getInstance();
        client.startSingleplayer();
        Player player = client.player;
        // The lock key and auto-aim work with a held wind charge; the tests show the lock clearing
        // once none is held.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WIND_CHARGE));

        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ClothConfigScreen screen = (ClothConfigScreen) loader.getEntrypoints("modmenu", ModMenuApi.class).get(0)
                .getModConfigScreenFactory().create(null);
        screen.getEntries().forEach(entry -> {
            // Only toggles that are off are clicked, because a click flips the value, and clicking
            // one that is already on would switch it off.
            if (!entry.getValue()) {
                entry.click();
            }
        });
        screen.saveAll();
        Path settings = loader.getConfigDir().resolve("pearlwind_chargeanalysis_debug.properties");
        System.out.println("== settings saved from the config screen, " + settings + ":\n" + Files.readString(settings));

        System.out.println("== two ender pearls thrown");
        for (float[] pitchAndYaw : new float[][] {{-15.0F, 0.0F}, {-30.0F, 40.0F}}) {
            ThrownEnderpearl pearl = new ThrownEnderpearl(player.level(), player);
            pearl.shootFromRotation(player, pitchAndYaw[0], pitchAndYaw[1], 0.0F, 1.5F, 1.0F);
            player.level().addFreshEntity(pearl);
        }

        for (int tick = 1; tick <= 45; tick++) {
            if (tick == 3 || tick == 6) {
                // Each press is picked up by the client tick later in the same pass, and its
                // notice appears among the HUD texts printed for that tick.
                KeyMapping.click(GLFW.GLFW_KEY_GRAVE_ACCENT);
                System.out.println("== lock key pressed");
            }
            // The server ticks first so the pearls have moved before the client tick and the frame
            // read them. The angles are printed after the frame, just as GameTest renders a frame
            // before it reads them.
            client.getSingleplayerServer().tickServer();
            client.tick();
            var hud = client.renderFrame(427, 240).texts;
            System.out.printf(Locale.ROOT, "tick %d: camera yaw=%.2f pitch=%.2f, HUD %s%n",
                    tick, player.getYRot(), player.getXRot(), hud);
        }
    }
}
