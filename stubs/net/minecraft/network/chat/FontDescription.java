// Stand-in for Minecraft, which can't be had here.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

public interface FontDescription {
    /** A font from the resources, such as {@code assets/<namespace>/font/<path>.json}. */
    record Resource(Identifier id) implements FontDescription {}
}
