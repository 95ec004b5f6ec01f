// Stand-in for Dalnelin's directory server, which can't be had here: a small replacement that
// answers lookups and pings and serves cape PNGs, from a data file, on localhost.
package app.dalnelin.directory;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Serves {@code POST /v1/lookup}, {@code POST /v1/ping} and {@code GET /v1/capes/<file>}.
 *
 * <p>The data file holds {@code players} by 32-hex id ({@code online}, and optionally {@code badge}
 * and {@code cape}), {@code capes} by id ({@code file}, the PNG beside the data file, and optionally
 * {@code frames}, {@code delay}, {@code w}, {@code h} and {@code url}), and {@code tokens}, each
 * naming its player.
 */
public final class DirectoryServer {
    private final JsonObject players;
    private final JsonObject capes;
    private final JsonObject tokens;
    private final Path folder;

    private DirectoryServer(JsonObject data, Path folder) {
        players = data.getAsJsonObject("players");
        capes = data.getAsJsonObject("capes");
        tokens = data.getAsJsonObject("tokens");
        this.folder = folder;
    }

    /** Usage: DirectoryServer PORT DATA-FILE */
    public static void main(String[] args) throws IOException {
        var server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Directory replacement on http://localhost:" + server.getAddress().getPort());
    }

    /** Serves the data file on localhost at the port (0 for any free one). */
    public static HttpServer start(int port, Path data) throws IOException {
        var directory = new DirectoryServer(JsonParser.parseString(Files.readString(data)).getAsJsonObject(),
            data.toAbsolutePath().getParent());
        var server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/lookup", exchange -> directory.players(exchange, false));
        server.createContext("/v1/ping", exchange -> directory.players(exchange, true));
        server.createContext("/v1/capes/", directory::cape);
        server.start();
        return server;
    }

    /** A lookup, or with {@code ping} a ping, which needs a known token and marks its player online. */
    private void players(HttpExchange exchange, boolean ping) throws IOException {
        var authorization = exchange.getRequestHeaders().getFirst("authorization");
        var token = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (token == null && (ping || authorization != null)) {
            send(exchange, 401, new byte[0]);
            return;
        }
        if (ping) {
            if (!players.has(token.getAsString())) players.add(token.getAsString(), new JsonObject());
            players.getAsJsonObject(token.getAsString()).addProperty("online", true);
        }

        var asked = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
        var found = new JsonObject();
        for (var id : asked.getAsJsonArray("players")) {
            var player = players.getAsJsonObject(id.getAsString());
            if (player == null) continue;
            var answer = new JsonObject();
            answer.addProperty("online", player.has("online") && player.get("online").getAsBoolean());
            if (player.has("badge")) answer.add("badge", player.get("badge"));
            if (player.has("cape")) answer.add("cape", cape(player.get("cape").getAsString(), exchange.getRequestHeaders().getFirst("host")));
            found.add(id.getAsString(), answer);
        }
        var body = new JsonObject();
        body.add("players", found);
        send(exchange, 200, body.toString().getBytes(UTF_8));
    }

    /** The cape as the client is told of it: its size read from the PNG unless the data states it. */
    private JsonObject cape(String id, String host) throws IOException {
        var data = capes.getAsJsonObject(id);
        var file = data.get("file").getAsString();
        var answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("url", data.has("url") ? data.get("url").getAsString() : "http://" + host + "/v1/capes/" + file);
        if (data.has("w") && data.has("h")) {
            answer.add("w", data.get("w"));
            answer.add("h", data.get("h"));
        } else {
            // A PNG holds its width and height at bytes 16 to 23.
            var png = ByteBuffer.wrap(Files.readAllBytes(folder.resolve(file)));
            answer.addProperty("w", png.getInt(16));
            answer.addProperty("h", png.getInt(20));
        }
        answer.addProperty("frames", data.has("frames") ? data.get("frames").getAsInt() : 1);
        answer.addProperty("delay", data.has("delay") ? data.get("delay").getAsInt() : 100);
        return answer;
    }

    /** Only the PNG files that the data names. */
    private void cape(HttpExchange exchange) throws IOException {
        var name = exchange.getRequestURI().getPath().substring("/v1/capes/".length());
        var file = folder.resolve(name);
        var named = capes.entrySet().stream().anyMatch(cape -> cape.getValue().getAsJsonObject().get("file").getAsString().equals(name));
        if (named && Files.isRegularFile(file)) send(exchange, 200, Files.readAllBytes(file));
        else send(exchange, 404, new byte[0]);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
