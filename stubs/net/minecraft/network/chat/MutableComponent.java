// Stand-in for Minecraft, which can't be had here.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public final class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Its own text, then its siblings'. */
    @Override
    public String getString() {
        var all = new StringBuilder(text);
        for (var sibling : siblings) all.append(sibling.getString());
        return all.toString();
    }
}
