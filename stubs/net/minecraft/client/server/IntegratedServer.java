// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.server;

/** The server of a world played alone. */
public final class IntegratedServer {}
