// Stand-in for Minecraft, which can't be had here.
package net.minecraft.network.chat;

/** Text to show. The stand-in has no language files, so a translatable text shows its key. */
public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key) {
        return literal(key);
    }
}
