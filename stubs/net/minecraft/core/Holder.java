// Stand-in for Minecraft, which can't be had here.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A registry entry, known by its key. */
public record Holder(ResourceKey key) {
    public Optional<ResourceKey> unwrapKey() {
        return Optional.of(key);
    }
}
