// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class Entity {
    private final EntityType type;
    private final UUID uuid;
    private final double x;
    private final double y;
    private final double z;

    public Entity(EntityType type, UUID uuid, double x, double y, double z) {
        this.type = type;
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID getUUID() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    /** The type's name, by its translation key. */
    public Component getName() {
        // This stub never gives a custom name, unlike Minecraft, where a named entity shows its
        // custom name here.
        return Component.translatable("entity." + type.id().getNamespace() + "." + type.id().getPath());
    }

    public double distanceToSqr(Entity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
