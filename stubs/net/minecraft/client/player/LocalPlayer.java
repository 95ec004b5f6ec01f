// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;

/** You. */
public final class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(GameProfile profile, double x, double y, double z) {
        super(profile, x, y, z);
    }

    /** The stand-in's levels have no blocks, so nothing is ever in the way. */
    public boolean hasLineOfSight(Entity entity) {
        return true;
    }
}
