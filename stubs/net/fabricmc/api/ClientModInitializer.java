// Stand-in for Fabric Loader, which can't be had here: only what the mod calls.
package net.fabricmc.api;

/** A mod's client entrypoint, named in its fabric.mod.json. */
public interface ClientModInitializer {
    void onInitializeClient();
}
