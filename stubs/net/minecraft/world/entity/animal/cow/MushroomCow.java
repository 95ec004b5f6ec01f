// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.entity.animal.cow;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class MushroomCow extends Entity {
    /**
     * Fixed once built, unlike Minecraft, where lightning switches a mooshroom's variant.
     */
    private final Variant variant;

    public MushroomCow(EntityType type, double x, double y, double z, Variant variant) {
        super(type, UUID.randomUUID(), x, y, z);
        this.variant = variant;
    }

    public Variant getVariant() {
        return variant;
    }

    public enum Variant {
        RED, BROWN
    }
}
