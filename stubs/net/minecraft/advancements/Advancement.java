// Stand-in for Minecraft, which can't be had here.
package net.minecraft.advancements;

import java.util.Optional;

public record Advancement(Optional<DisplayInfo> display) {}
