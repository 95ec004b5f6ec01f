// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

/** One entry of the tab list. */
public record PlayerInfo(GameProfile profile) {
    public GameProfile getProfile() {
        return profile;
    }
}
