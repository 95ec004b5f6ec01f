package app.dalnelin.cosmetics;

import static app.dalnelin.cosmetics.Game.ALEX;
import static app.dalnelin.cosmetics.Game.KAI;
import static app.dalnelin.cosmetics.Game.NOOR;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Lookups, the token ping and capes, against the directory replacement. */
class DirectoryTest {
    private static boolean shows(String played, String line) {
        return Pattern.compile("\n" + line + "\n").matcher(played).find();
    }

    @Test
    void looksUpYouAndTheVersion4PlayersInTheTabList() throws Exception {
        var played = Game.play(true, "join server x\n" + ALEX + NOOR + "player 88888888-8888-3888-8888-888888888888 Ren\n"
            + "player 99999999-9999-4999-8999-999999999999 Sam\nwait 4\ntab\n");
        assertTrue(shows(played, "U\\+E2.. Alex"));
        // Listed but offline, listed but not version 4, and unlisted.
        assertTrue(shows(played, "Noor") && shows(played, "Ren") && shows(played, "Sam") && shows(played, "Steve"));
    }

    @Test
    void pingWithYourTokenGivesYouYourBadge() throws Exception {
        assertTrue(shows(Game.play(true, "join server x\nwait 3\ntab\n", "dalnelin.cosmetics.token=steve-token"), "U\\+E1.. Steve"));
    }

    @Test
    void rejectedTokenIsDroppedAndLookupsGoOn() throws Exception {
        var played = Game.play(true, "join server x\n" + ALEX + "wait 4\ntab\n", "dalnelin.cosmetics.token=stolen");
        assertTrue(shows(played, "Steve") && shows(played, "U\\+E2.. Alex"));
    }

    @Test
    void capeIsWornAsCapeAndElytraAndCyclesTheFramesTheImageHolds() throws Exception {
        var played = Game.play(false, "join server x\n" + ALEX + KAI + "wait 4\nlook\nwait 1\n" + "look\nwait 0.2\n".repeat(4));
        assertTrue(played.contains("Kai: cape dalnelin:capes/flag/0, elytra dalnelin:capes/flag/0"));
        assertTrue(played.contains("Alex: cape dalnelin:capes/wave/0, elytra dalnelin:capes/wave/0"));
        assertTrue(played.contains("Alex: cape dalnelin:capes/wave/1, elytra dalnelin:capes/wave/1"));
        // The data claims three frames of wave, but its image holds two.
        assertFalse(played.contains("capes/flag/1") || played.contains("capes/wave/2"));
    }

    @Test
    void capesBeyondTheLimitsOrElsewhereAreRefusedAndFailedDownloadsRetried() throws Exception {
        var played = Game.play(false, "join server x\n" + NOOR + "player 55555555-5555-4555-8555-555555555555 Ola\n"
            + "player 66666666-6666-4666-8666-666666666666 Pat\nplayer 77777777-7777-4777-8777-777777777777 Quinn\nwait 4\n"
            + "look\nwait 0.5\n".repeat(3));
        assertTrue(played.contains("Skipping cape huge: the image is too big"));
        assertTrue(played.contains("Skipping cape wide: not from Dalnelin's server, or too big"));
        assertTrue(played.contains("Skipping cape away: not from Dalnelin's server, or too big"));
        assertTrue(Game.count(played, "Couldn't download cape gone: HTTP 404") > 1);
        assertFalse(played.contains("capes/"));
    }
}
