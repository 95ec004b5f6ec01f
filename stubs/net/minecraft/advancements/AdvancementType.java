// Stand-in for Minecraft, which can't be had here.
package net.minecraft.advancements;

import java.util.Locale;

/** The frame an advancement is shown in. */
public enum AdvancementType {
    TASK, CHALLENGE, GOAL;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
