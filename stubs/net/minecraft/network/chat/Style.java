// Stand-in for Minecraft, which can't be had here.
package net.minecraft.network.chat;

/**
 * Keeps only font, color and shadow, unlike Minecraft's Style, which also carries bold, italic and
 * click events.
 */
public record Style(FontDescription font, Integer color, boolean shadow) {
    public static final Style EMPTY = new Style(null, null, true);

    public Style withFont(FontDescription font) {
        return new Style(font, color, shadow);
    }

    public Style withColor(int color) {
        return new Style(font, color, shadow);
    }

    public Style withoutShadow() {
        return new Style(font, color, false);
    }
}
