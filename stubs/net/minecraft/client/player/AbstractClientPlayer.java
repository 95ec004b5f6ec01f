// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

/** A player as this client draws it. */
public class AbstractClientPlayer extends Player {
    private static final Identifier DEFAULT_SKIN = Identifier.fromNamespaceAndPath("minecraft", "entity/player/wide/steve");

    public AbstractClientPlayer(GameProfile profile, double x, double y, double z) {
        super(profile, x, y, z);
    }

    /** The default skin, without cape or elytra. */
    public PlayerSkin getSkin() {
        return new PlayerSkin(new ClientAsset.ResourceTexture(DEFAULT_SKIN, DEFAULT_SKIN), null, null, "wide", false);
    }
}
