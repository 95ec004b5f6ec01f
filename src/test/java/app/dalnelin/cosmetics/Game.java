package app.dalnelin.cosmetics;

import static java.nio.charset.StandardCharsets.UTF_8;

import app.dalnelin.directory.DirectoryServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Plays the stand-in game as the README starts it: the loader boots the mod, then the game reads the commands. */
final class Game {
    static final String YOU = "11111111-1111-4111-8111-111111111111";

    private Game() {}

    /** Everything the game printed and logged while it played these commands, one a line. */
    static String play(boolean fabricApi, String commands, String... settings) throws Exception {
        var classpath = (fabricApi ? "stubs/fabric-api" + File.pathSeparator : "") + "target/classes"
            + File.pathSeparator + Files.readString(Path.of("target/classpath"));
        var command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classpath));
        for (var setting : settings) command.add("-D" + setting);
        command.addAll(List.of("net.minecraft.client.Main", "--username", "Steve", "--uuid", YOU));
        var game = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (var input = game.getOutputStream()) {
            input.write(commands.getBytes(UTF_8));
        }
        return new String(game.getInputStream().readAllBytes(), UTF_8);
    }

    /** The directory replacement on the shipped data, on a free port. */
    static HttpServer directory() throws Exception {
        return DirectoryServer.start(0, Path.of("stubs/directory/players.json"));
    }

    /** The setting that points the mod at that server. */
    static String api(HttpServer directory) {
        return "dalnelin.cosmetics.api=http://localhost:" + directory.getAddress().getPort();
    }
}
