package app.dalnelin.cosmetics;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

/**
 * The little mark drawn before a player who runs Dalnelin.
 *
 * <p>The mark itself is Dalnelin's icon, drawn by the mod's own font (see {@code assets/dalnelin/font}),
 * in white and without a shadow. Some badges are animated: they cycle through a run of glyphs.
 *
 * <p>Nothing is drawn unless {@link DalnelinCosmetics#badgesAvailable} is set, which needs Fabric API.
 */
public final class Badge {
    /** The font carrying the mark. */
    private static final Identifier FONT = Identifier.fromNamespaceAndPath("dalnelin", "badge");

    private static final Style STYLE = Style.EMPTY
        .withFont(new FontDescription.Resource(FONT))
        .withColor(0xFFFFFF)
        .withoutShadow();

    /**
     * One private-use character, so it only draws as the mark in the badge font that STYLE sets.
     */
    private static final Component DALNELIN = Component.literal("\uE000").setStyle(STYLE);

    /**
     * Sixteen frames at 75 ms loop every 1.2 s. The friend badge's 110 ms gives 1.76 s.
     */
    private static final Component[] OWNER = new Component[16];
    private static final int OWNER_FRAME_MS = 75;
    private static final Component[] FRIEND = new Component[16];
    private static final int FRIEND_FRAME_MS = 110;

    static {
        for (var i = 0; i < OWNER.length; i++) OWNER[i] = Component.literal(String.valueOf((char) (0xE100 + i))).setStyle(STYLE);
        for (var i = 0; i < FRIEND.length; i++) FRIEND[i] = Component.literal(String.valueOf((char) (0xE200 + i))).setStyle(STYLE);
    }

    private Badge() {}

    /**
     * The name as it should render: the mark, a space, then the name the server built.
     * Returns the name untouched when badges aren't available or none is owed.
     */
    public static Component decorate(UUID player, Component name) {
        // A null name passes straight through, as does every name while badges are unavailable.
        if (!DalnelinCosmetics.badgesAvailable || name == null) return name;
        var kind = Directory.badge(player);
        if (kind == null) return name;

        Component icon = switch (kind) {
            case "owner" -> frame(OWNER, OWNER_FRAME_MS);
            case "friend" -> frame(FRIEND, FRIEND_FRAME_MS);
            // Every kind other than owner and friend, "dalnelin" included, gets the still mark.
            default -> DALNELIN;
        };

        MutableComponent decorated = Component.empty();
        decorated.append(icon).append(Component.literal(" ")).append(name);
        return decorated;
    }

    private static Component frame(Component[] frames, int frameMs) {
        // The frame comes from wall-clock time, so every badge of a kind shows the same frame.
        // E.g. at 1,000,000 ms: 1,000,000 / 75 = 13,333, and 13,333 % 16 = 5.
        return frames[(int) (System.currentTimeMillis() / frameMs % frames.length)];
    }
}
