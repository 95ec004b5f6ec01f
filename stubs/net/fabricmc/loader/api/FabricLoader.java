// Stand-in for Fabric Loader, which can't be had here: only what the mod calls.
package net.fabricmc.loader.api;

import net.fabricmc.loader.Launcher;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Launcher.INSTANCE;
    }

    /** Whether a mod of that id was found. */
    boolean isModLoaded(String id);
}
