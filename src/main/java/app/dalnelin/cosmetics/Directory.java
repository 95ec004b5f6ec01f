package app.dalnelin.cosmetics;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;

/**
 * Who wears what.
 *
 * <p>A background thread asks Dalnelin's directory server about the players in the tab list,
 * in batches, and keeps the answers for a few minutes. With a working token it also pings
 * the server so your own badge shows.
 */
public final class Directory {
    /**
     * Entries older than three minutes are asked again. Pings go at most once a minute. Requests
     * carry at most 250 players.
     */
    private static final long REFRESH_MS = TimeUnit.MINUTES.toMillis(3);
    private static final long PING_MS = TimeUnit.SECONDS.toMillis(60);
    private static final int BATCH = 250;

    private static final Map<UUID, Entry> players = new ConcurrentHashMap<>();
    private static final HttpClient http = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(8))
        .build();

    /**
     * An empty token is never sent, nor any while lookups are off. Once the server rejects a token
     * this turns false and is never set back.
     */
    private static volatile boolean tokenWorks = !DalnelinCosmetics.OFF && !DalnelinCosmetics.TOKEN.isEmpty();
    /**
     * Only the background thread reads and writes this.
     */
    private static long lastPing;

    private Directory() {}

    public static void start() {
        var thread = new Thread(Directory::run, "Dalnelin cosmetics");
        thread.setDaemon(true);
        thread.start();
    }

    /** The badge to show beside this player, or null. */
    public static String badge(UUID player) {
        var entry = players.get(player);
        // Entries not marked online fall through, so others without online get no badge.
        if (entry != null && entry.online) return entry.badge;
        // You still get a badge while the token works: the known one, or "dalnelin".
        if (player.equals(self()) && tokenWorks) return entry != null && entry.badge != null ? entry.badge : "dalnelin";
        return null;
    }

    /** Their cape, described as the API described it. Null if they have none. */
    public static Cape cape(UUID player) {
        var entry = players.get(player);
        return entry == null ? null : entry.cape;
    }

    private static UUID self() {
        return Minecraft.getInstance().getUser().getProfileId();
    }

    private static void run() {
        // A failed tick is logged at debug level and the loop carries on. Only an interrupt ends
        // it.
        while (true) {
            try {
                tick();
            } catch (Exception e) {
                DalnelinCosmetics.LOG.debug("lookup failed", e);
            }
            try {
                Thread.sleep(2_000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void tick() throws Exception {
        // The tab list is read on the client thread. The wait is at most five seconds.
        var around = Minecraft.getInstance().submit(Directory::playersAround).get(5, TimeUnit.SECONDS);
        var now = System.currentTimeMillis();

        if (tokenWorks && now - lastPing > PING_MS) {
            lastPing = now;
            // A ping covers at most the first 250 players, you first.
            var pinned = around.size() > BATCH ? around.subList(0, BATCH) : around;
            var json = post("/v1/ping", pinned, true);
            if (json == null) {
                // The server rejected the token: stop sending it.
                tokenWorks = false;
            } else {
                store(pinned, json, now);
                // Whatever the response said about you, you're stored as online, keeping any known
                // badge and cape.
                players.compute(self(), (k, old) -> new Entry(true, true,
                    old == null || old.badge == null ? "dalnelin" : old.badge,
                    old == null ? null : old.cape,
                    now));
            }
            // A ping tick does no lookup. Stale entries are fetched on a later tick, two seconds
            // on.
            return;
        }

        var missing = new ArrayList<UUID>();
        for (var player : around) {
            var entry = players.get(player);
            if (entry == null || now - entry.fetched > REFRESH_MS) missing.add(player);
            // Collecting stops at 250. The rest wait for later ticks.
            if (missing.size() == BATCH) break;
        }
        if (missing.isEmpty()) return;

        var json = post("/v1/lookup", missing, tokenWorks);
        // On a 401 nothing is stored, so the same players are asked again next tick.
        if (json != null) store(missing, json, now);
    }

    /**
     * You, then everyone in the tab list, deduplicated.
     *
     * <p>Only version-4 UUIDs are asked about: other versions aren't real player accounts.
     */
    private static List<UUID> playersAround() {
        var asked = new ArrayList<UUID>();
        asked.add(self());

        var connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            for (var player : connection.getOnlinePlayers()) {
                var id = player.getProfile().id();
                // Your own id is always asked about, even when it isn't version 4.
                if (id.version() == 4 && !asked.contains(id)) asked.add(id);
            }
        }
        return asked;
    }

    private static JsonObject post(String path, List<UUID> players, boolean token) throws Exception {
        var list = new JsonArray();
        for (var player : players) list.add(compact(player));

        var body = new JsonObject();
        body.add("players", list);

        var builder = HttpRequest.newBuilder(URI.create(DalnelinCosmetics.API + path))
            .timeout(Duration.ofSeconds(10))
            .header("content-type", "application/json")
            .header("user-agent", "DalnelinCosmetics/1.0")
            .POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        if (token) builder.header("authorization", "Bearer " + DalnelinCosmetics.TOKEN);

        var res = http.send(builder.build(), HttpResponse.BodyHandlers.ofString());
        // Only 401 gives null, which callers treat as a rejected token. Any other non-200 throws
        // and ends the tick.
        if (res.statusCode() == 401) return null;
        if (res.statusCode() != 200) throw new IllegalStateException("HTTP " + res.statusCode());
        return JsonParser.parseString(res.body()).getAsJsonObject();
    }

    private static void store(List<UUID> asked, JsonObject json, long now) {
        var found = json.getAsJsonObject("players");
        for (var player : asked) {
            var entry = found.get(compact(player));
            if (entry == null || !entry.isJsonObject()) {
                // Not listed: this player doesn't run Dalnelin.
                players.put(player, new Entry(false, false, null, null, now));
                continue;
            }

            var data = entry.getAsJsonObject();
            Cape cape = null;
            if (data.has("cape") && data.get("cape").isJsonObject()) {
                var capeData = data.getAsJsonObject("cape");
                cape = new Cape(
                    capeData.get("id").getAsString(),
                    capeData.get("url").getAsString(),
                    capeData.get("w").getAsInt(),
                    capeData.get("h").getAsInt(),
                    capeData.get("frames").getAsInt(),
                    capeData.get("delay").getAsInt());
            }
            // A listed player without a badge field gets "dalnelin".
            var badge = data.has("badge") ? data.get("badge").getAsString() : "dalnelin";
            players.put(player, new Entry(true, data.get("online").getAsBoolean(), badge, cape, now));
        }
    }

    private static String compact(UUID player) {
        // The server keys players by UUID without dashes: 32 hex digits.
        return player.toString().replace("-", "");
    }

    private record Entry(boolean dalnelin, boolean online, String badge, Cape cape, long fetched) {}

    /** One cape, as the directory server describes it. */
    public record Cape(String id, String url, int width, int height, int frames, int delay) {}
}
