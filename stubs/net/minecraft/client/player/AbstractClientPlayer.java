// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

/** A player as this client draws it. */
public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(GameProfile profile, double x, double y, double z) {
        super(profile, x, y, z);
    }

    /** The default skin, which the stand-in has no texture for, without cape or elytra. */
    public PlayerSkin getSkin() {
        return new PlayerSkin(null, null, null, "wide", false);
    }
}
