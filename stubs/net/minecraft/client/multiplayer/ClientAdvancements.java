// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

/** The advancements that the server sent, with their progress. */
public record ClientAdvancements(Map<AdvancementHolder, AdvancementProgress> progress) {}
