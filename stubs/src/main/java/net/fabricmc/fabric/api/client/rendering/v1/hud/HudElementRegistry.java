package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's HUD registry; the stand-in client draws the elements each frame. */
public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    private HudElementRegistry() {
    }

    /**
     * The id is ignored here; Fabric API uses it to identify the element.
     */
    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.add(element);
    }

    /** The game's HUD pass: every element, in order. */
    public static void extractAll(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        ELEMENTS.forEach(element -> element.extractRenderState(context, tickCounter));
    }
}
