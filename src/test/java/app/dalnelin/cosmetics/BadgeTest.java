package app.dalnelin.cosmetics;

import static app.dalnelin.cosmetics.Game.ALEX;
import static app.dalnelin.cosmetics.Game.KAI;
import static app.dalnelin.cosmetics.Game.NOOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Badges before the names that the woven tab list and name tag draw. */
class BadgeTest {
    private static final String PLAY = "join server x\n" + ALEX + KAI + NOOR + "wait 4\ntab\nlook\nwait 0.2\ntab\n";

    @Test
    void onlineDalnelinPlayersAreMarkedAndFriendAnimatedWithFabricApiOnly() throws Exception {
        var played = Game.play(true, PLAY);
        assertEquals(2, Game.count(played, "\nU+E000 Kai\n"));
        assertTrue(played.contains("\nU+E000 Kai: cape"));
        assertTrue(played.contains("\nNoor\n"));
        var frames = new ArrayList<String>();
        var friend = Pattern.compile("\nU\\+(E2..) Alex\n").matcher(played);
        while (friend.find()) frames.add(friend.group(1));
        assertEquals(2, frames.size());
        assertNotEquals(frames.get(0), frames.get(1));
        // Without Fabric API every name is plain.
        assertFalse(Game.play(false, PLAY).contains("U+E"));
    }
}
