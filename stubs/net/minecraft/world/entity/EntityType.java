// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;

public record EntityType(Identifier id) {}
