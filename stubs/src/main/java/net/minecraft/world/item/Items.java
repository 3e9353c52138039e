package net.minecraft.world.item;

/** Stand-in for the game's item registry, with the one item the mod checks. */
public final class Items {
    public static final Item WIND_CHARGE = new Item();

    private Items() {
    }
}
