// Stand-in for Minecraft, which can't be had here.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public record DisplayInfo(Component title, Component description, AdvancementType type) {}
