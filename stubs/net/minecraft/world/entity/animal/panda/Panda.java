// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.entity.animal.panda;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class Panda extends Entity {
    /**
     * One flag stands in for Minecraft's main and hidden genes, which must both be brown.
     */
    private final boolean brown;

    public Panda(EntityType type, double x, double y, double z, boolean brown) {
        super(type, UUID.randomUUID(), x, y, z);
        this.brown = brown;
    }

    public boolean isBrown() {
        return brown;
    }
}
