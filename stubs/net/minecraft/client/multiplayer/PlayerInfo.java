// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

/** One entry of the tab list. */
public final class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }
}
