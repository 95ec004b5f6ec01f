// Stand-in for Minecraft, which can't be had here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType> ENTITY_TYPE = EntityType::id;

    private BuiltInRegistries() {}
}
