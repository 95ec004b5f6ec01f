// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.gui.components;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/** The tab list. */
public final class PlayerTabOverlay {
    public Component getNameForDisplay(PlayerInfo info) {
        return Component.literal(info.getProfile().name());
    }
}
