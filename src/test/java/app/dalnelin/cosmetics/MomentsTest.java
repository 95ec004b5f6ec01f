package app.dalnelin.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Moments, as Moments reads the stand-in game's client. */
class MomentsTest {
    private static final String HERE = "\"dimension\":\"minecraft:overworld\",\"biome\":\"minecraft:plains\","
        + "\"biomeName\":\"biome.minecraft.plains\",\"x\":0,\"y\":64,\"z\":0}";

    /** The command for each of four advancements, b/1 to b/4 in place of #: a burst. */
    private static String burst(String command) {
        var commands = new StringBuilder();
        for (var i = 1; i <= 4; i++) commands.append(command.replace("#", "minecraft:b/" + i)).append('\n');
        return commands.toString();
    }

    @Test
    void advancementTurningDoneIsLoggedButNotWhatWasDoneOnJoiningNorABurst() throws Exception {
        var played = Game.play(false, "join server x\nadvancement minecraft:story/old task c\ngrant minecraft:story/old c\n"
            + "advancement minecraft:story/mine_stone task c\nadvancement minecraft:recipes/misc/x none c\n" + burst("advancement # task c")
            + "wait 2\ngrant minecraft:story/mine_stone c\ngrant minecraft:recipes/misc/x c\nwait 2\n" + burst("grant # c") + "wait 2\n",
            "dalnelin.moments=true");
        assertTrue(played.contains("Dalnelin moments: ready"));
        assertTrue(played.contains("Dalnelin moment: {\"kind\":\"advancement\",\"id\":\"minecraft:story/mine_stone\",\"frame\":\"task\","
            + "\"title\":\"advancements.story.mine_stone.title\",\"description\":\"advancements.story.mine_stone.description\"," + HERE));
        assertEquals(1, Game.count(played, "Dalnelin moment:"));
    }

    @Test
    void newlyCompletedBiomeIsLoggedWithItsName() throws Exception {
        var played = Game.play(false, "join world\nadvancement minecraft:adventure/adventuring_time challenge minecraft:plains "
            + "minecraft:desert minecraft:forest\ngrant minecraft:adventure/adventuring_time minecraft:plains\nwait 2\n"
            + "grant minecraft:adventure/adventuring_time minecraft:desert\nwait 2\n", "dalnelin.moments=true");
        assertTrue(played.contains("Dalnelin moment: {\"kind\":\"biome\",\"id\":\"minecraft:desert\",\"name\":\"biome.minecraft.desert\"," + HERE));
        assertEquals(1, Game.count(played, "Dalnelin moment:"));
    }

    @Test
    void rareMobInSightIsLoggedOncePerKindAndConnection() throws Exception {
        var played = Game.play(false, "join server x\nspawn minecraft:warden 10\nspawn minecraft:elder_guardian 30\n"
            + "spawn minecraft:cow 3\nspawn minecraft:sheep 4 pink\nspawn minecraft:sheep 4\nwait 2\nspawn minecraft:warden 5\nwait 2\n"
            + "leave\njoin world\nspawn minecraft:warden 10\nwait 2\n", "dalnelin.moments=true");
        assertEquals(2, Game.count(played, "\"kind\":\"mob\",\"id\":\"minecraft:warden\",\"name\":\"entity.minecraft.warden\"," + HERE));
        assertEquals(1, Game.count(played, "\"id\":\"minecraft:sheep/pink\""));
        assertEquals(3, Game.count(played, "Dalnelin moment:"));
    }

    @Test
    void debugAlsoLogsDisplaylessAdvancementsAndEveryMob() throws Exception {
        var played = Game.play(false, "join world\nadvancement minecraft:recipes/misc/x none c\nwait 2\ngrant minecraft:recipes/misc/x c\n"
            + "spawn minecraft:cow 3\nwait 2\n", "dalnelin.moments=true", "dalnelin.moments.debug=true");
        assertTrue(played.contains("{\"kind\":\"advancement\",\"id\":\"minecraft:recipes/misc/x\"," + HERE));
        assertTrue(played.contains("{\"kind\":\"mob\",\"id\":\"minecraft:cow\""));
    }
}
