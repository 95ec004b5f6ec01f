// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client;

import java.util.UUID;

public record User(UUID profileId) {
    public UUID getProfileId() {
        return profileId;
    }
}
