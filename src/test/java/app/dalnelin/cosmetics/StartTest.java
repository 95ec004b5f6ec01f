package app.dalnelin.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The start through the loader, the self-test and presence. */
class StartTest {
    private static final String WARNING = "Fabric API isn't installed, so Dalnelin badges are off (capes still work)";

    @Test
    void warnsWithoutFabricApiUnlessOffWhichLooksNothingUp() throws Exception {
        assertTrue(Game.play(false, "").contains(WARNING));
        assertFalse(Game.play(true, "").contains(WARNING));
        var off = Game.play(false, "join world\n" + Game.ALEX + "wait 4\nlook\nwait 1\nlook\n", "dalnelin.cosmetics.off=true");
        assertFalse(off.contains(WARNING) || off.contains("capes/wave"));
        assertTrue(off.contains("Dalnelin presence: world"));
    }

    @Test
    void selfTestPasses() throws Exception {
        assertTrue(Game.play(false, "", "dalnelin.cosmetics.selftest=true").contains("Dalnelin Cosmetics self-test passed"));
    }

    @Test
    void presenceIsLoggedWhenItChanges() throws Exception {
        var played = Game.play(false, "wait 2\njoin server play.example.net\nwait 2\njoin world\nwait 2\n"
            + "join realms\nwait 2\nleave\nwait 2\n");
        var places = new StringBuilder();
        var presence = Pattern.compile("Dalnelin presence: (.*)").matcher(played);
        while (presence.find()) places.append(presence.group(1)).append(';');
        assertEquals("menu;server play.example.net;world;realms;menu;", places.toString());
    }
}
