package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint. */
public interface ModMenuApi {
    /**
     * Abstract here; in Mod Menu this is a default method.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
