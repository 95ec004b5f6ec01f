// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client;

import java.util.UUID;

public final class User {
    private final UUID profileId;

    public User(UUID profileId) {
        this.profileId = profileId;
    }

    public UUID getProfileId() {
        return profileId;
    }
}
