package app.dalnelin.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Jobs 1, 2 and 7: the start through the loader, the self-test and presence. */
class StartTest {
    private static final String WARNING = "Fabric API isn't installed, so Dalnelin badges are off (capes still work)";

    @Test
    void warnsOnlyWithoutFabricApi() throws Exception {
        assertTrue(Game.play(false, "").contains(WARNING));
        assertFalse(Game.play(true, "").contains(WARNING));
    }

    @Test
    void offWarnsOfNothingAndLooksNothingUp() throws Exception {
        var directory = Game.directory();
        try {
            var played = Game.play(false, "join world\nplayer 22222222-2222-4222-8222-222222222222 Alex\nwait 3\nlook\nwait 1\nlook\n",
                Game.api(directory), "dalnelin.cosmetics.off=true");
            assertFalse(played.contains(WARNING));
            assertFalse(played.contains("capes/wave"));
            assertTrue(played.contains("Dalnelin presence: world"));
        } finally {
            directory.stop(0);
        }
    }

    @Test
    void selfTestPasses() throws Exception {
        assertTrue(Game.play(false, "", "dalnelin.cosmetics.selftest=true").contains("Dalnelin Cosmetics self-test passed"));
    }

    @Test
    void presenceIsLoggedWhenItChanges() throws Exception {
        var played = Game.play(false, "wait 1.5\njoin server play.example.net\nwait 1.5\njoin world\nwait 1.5\n"
            + "join realms\nwait 1.5\nleave\nwait 1.5\n");
        var places = new StringBuilder();
        var presence = Pattern.compile("Dalnelin presence: (.*)").matcher(played);
        while (presence.find()) places.append(presence.group(1)).append(';');
        assertEquals("menu;server play.example.net;world;realms;menu;", places.toString());
    }
}
