package app.dalnelin.cosmetics;

import static java.nio.charset.StandardCharsets.UTF_8;

import app.dalnelin.directory.DirectoryServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Plays the stand-in game as the README starts it, against a fresh directory replacement on the
 * shipped data: the loader boots the mod, then the game reads the commands.
 */
final class Game {
    static final String ALEX = "player 22222222-2222-4222-8222-222222222222 Alex\n";
    static final String KAI = "player 33333333-3333-4333-8333-333333333333 Kai\n";
    static final String NOOR = "player 44444444-4444-4444-8444-444444444444 Noor\n";

    private Game() {}

    /** Everything the game printed and logged while it played these commands, one a line. */
    static String play(boolean fabricApi, String commands, String... settings) throws Exception {
        var directory = DirectoryServer.start(0, Path.of("stubs/directory/players.json"));
        try {
            var classpath = (fabricApi ? "stubs/fabric-api" + File.pathSeparator : "") + "target/classes"
                + File.pathSeparator + Files.readString(Path.of("target/classpath"));
            var command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classpath,
                "-Ddalnelin.cosmetics.api=http://localhost:" + directory.getAddress().getPort()));
            for (var setting : settings) command.add("-D" + setting);
            command.addAll(List.of("net.minecraft.client.Main", "--username", "Steve", "--uuid", "11111111-1111-4111-8111-111111111111"));
            var game = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (var input = game.getOutputStream()) {
                input.write(commands.getBytes(UTF_8));
            }
            return new String(game.getInputStream().readAllBytes(), UTF_8);
        } finally {
            directory.stop(0);
        }
    }

    static int count(String played, String text) {
        return played.split(Pattern.quote(text), -1).length - 1;
    }
}
