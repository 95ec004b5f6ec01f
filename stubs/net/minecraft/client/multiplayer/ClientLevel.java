// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/** The level around the player: the overworld, plains everywhere. */
public final class ClientLevel {
    private final List<Entity> entities = new ArrayList<>();

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    public ResourceKey dimension() {
        return new ResourceKey(Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    }

    /**
     * Every position gives plains in this stub, unlike Minecraft, where the biome depends on the
     * position.
     */
    public Holder getBiome(BlockPos pos) {
        return new Holder(new ResourceKey(Identifier.fromNamespaceAndPath("minecraft", "plains")));
    }
}
