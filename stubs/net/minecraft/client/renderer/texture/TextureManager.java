// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Holds each registered texture until it is released. Used on the client thread only. */
public final class TextureManager {
    private final Map<Identifier, DynamicTexture> textures = new HashMap<>();

    public void register(Identifier id, DynamicTexture texture) {
        var old = textures.put(id, texture);
        if (old != null) old.close();
    }

    public void release(Identifier id) {
        var texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
