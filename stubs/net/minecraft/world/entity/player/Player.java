// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Player extends Entity {
    private final GameProfile profile;

    public Player(GameProfile profile, double x, double y, double z) {
        super(new EntityType(Identifier.fromNamespaceAndPath("minecraft", "player")), profile.id(), x, y, z);
        this.profile = profile;
    }

    @Override
    public Component getName() {
        return Component.literal(profile.name());
    }

    /** The name as the name tag shows it. */
    public Component getDisplayName() {
        return getName();
    }
}
