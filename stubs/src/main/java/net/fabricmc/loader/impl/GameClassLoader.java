package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader's class loading: as the system class loader it defines the game's,
 * the mods', the example's and the tests' classes itself, woven by the real Mixin with the configs
 * that fabric.mod.json names. The JDK, Mixin, JUnit and this package come from its parent.
 */
public final class GameClassLoader extends ClassLoader {
    private static final String[] GAME_PACKAGES = {"net.minecraft.", "com.mojang.", "net.fabricmc.", "com.terraformersmc.",
            "me.shedaniel.", "com.example.", "com.bririnia.", "example."};

    private boolean bootstrapped;

    public GameClassLoader(ClassLoader parent) {
        super(parent);
    }

    public static List<JsonObject> modJsons(ClassLoader loader) {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return mods;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            byte[] bytes;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) {
                    throw new ClassNotFoundException(name);
                }
                bytes = in.readAllBytes();
            } catch (IOException exception) {
                throw new ClassNotFoundException(name, exception);
            }
            bytes = transform(name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    private static boolean isGameClass(String name) {
        if (name.startsWith("net.fabricmc.loader.impl.")) {
            return false;
        }
        for (String prefix : GAME_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private byte[] transform(String name, byte[] bytes) {
        // Mixin starts on the first game class, once this is the system class loader.
        if (!bootstrapped) {
            bootstrapped = true;
            MixinBootstrap.init();
            // The side is set first, or the sided mixin lists are skipped.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (JsonObject mod : modJsons(getParent())) {
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.getAsString());
                    }
                }
            }
            // Mixin applies nothing before the default phase.
            MixinServiceStandIn.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        }
        return MixinServiceStandIn.transformer.transformClassBytes(name, name, bytes);
    }
}
