// Stand-in for Minecraft, which can't be had here.
package net.minecraft.resources;

public record ResourceKey(Identifier identifier) {}
