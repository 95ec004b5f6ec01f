// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.entity.animal.sheep;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;

public final class Sheep extends Entity {
    /**
     * Fixed at spawn in this stub, while Minecraft lets a sheep be dyed later.
     */
    private final DyeColor color;

    public Sheep(EntityType type, double x, double y, double z, DyeColor color) {
        super(type, UUID.randomUUID(), x, y, z);
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }
}
