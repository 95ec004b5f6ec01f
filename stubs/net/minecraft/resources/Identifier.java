// Stand-in for Minecraft, which can't be had here.
package net.minecraft.resources;

import java.util.regex.Pattern;

/** A namespaced id, such as {@code minecraft:plains}. */
public record Identifier(String namespace, String path) {
    private static final Pattern VALID = Pattern.compile("([a-z0-9_.-]+):([a-z0-9_./-]+)");

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** Null for text that isn't a valid {@code namespace:path}. */
    public static Identifier tryParse(String text) {
        var parts = VALID.matcher(text);
        return parts.matches() ? new Identifier(parts.group(1), parts.group(2)) : null;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
