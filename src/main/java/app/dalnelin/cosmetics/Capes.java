package app.dalnelin.cosmetics;

import com.mojang.blaze3d.platform.NativeImage;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;

/**
 * Capes, downloaded from Dalnelin's server and held as textures.
 *
 * <p>Textures are keyed by the cape's id, so every player wearing the same cape shares one
 * download. Each one is checked against size limits before it's trusted, remembered when it last
 * appeared, and given back when a sweep finds nobody has worn it for a while.
 */
public final class Capes {
    /** The only URLs we'll fetch at all. */
    private static final String CAPE_URL = DalnelinCosmetics.API + "/v1/capes/";

    /** Widest image we'll take, and the most pixels in total. */
    private static final int MAX_WIDTH = 256;
    /**
     * At the widest, 256, this allows 6,144 rows: 48 frames of 256 by 128.
     */
    private static final long MAX_PIXELS = 1_572_864;

    /**
     * A cape not drawn for five minutes is released. Sweeps run at most every 30 seconds.
     */
    private static final long UNUSED_MS = TimeUnit.MINUTES.toMillis(5);
    private static final long SWEEP_MS = TimeUnit.SECONDS.toMillis(30);

    private static final Map<String, Animated> loaded = new ConcurrentHashMap<>();
    private static final Map<String, Long> lastUsed = new ConcurrentHashMap<>();
    /**
     * Ids with a download in flight or finished. The add in textureFor is what stops a second
     * request for the same cape.
     */
    private static final Set<String> started = ConcurrentHashMap.newKeySet();

    private static final HttpClient http = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(8))
        .build();

    private static long lastSweep;

    private Capes() {}

    /** The texture to draw for this player, or null if they don't need/have one yet. */
    public static ClientAsset.Texture textureFor(UUID player) {
        var now = System.currentTimeMillis();
        // Sweeps ride on texture lookups, so none runs while no cape is asked for.
        if (now - lastSweep > SWEEP_MS) {
            lastSweep = now;
            freeUnused(now);
        }

        var cape = Directory.cape(player);
        if (cape == null) return null;

        var texture = loaded.get(cape.id());
        if (texture != null) {
            lastUsed.put(cape.id(), now);
        } else if (started.add(cape.id())) {
            // First sight of this cape: fetch it. The render frame just carries on without it.
            download(cape);
        }
        // Null until the download is registered, so the first frames draw the player without a
        // cape.
        return texture;
    }

    private static void download(Directory.Cape cape) {
        // The stated size comes from the directory. The real size is checked again in register,
        // before decoding.
        if (!cape.url().startsWith(CAPE_URL) || !fits(cape.width(), cape.height())) {
            // Only Dalnelin's own cape files are fetched, and only if their stated size is within limits.
            DalnelinCosmetics.LOG.warn("Skipping cape {}: not from Dalnelin's server, or too big", cape.id());
            return;
        }

        var request = HttpRequest.newBuilder(URI.create(cape.url()))
            .timeout(Duration.ofSeconds(20))
            .header("user-agent", "DalnelinCosmetics/1.0")
            .build();
        http.sendAsync(request, HttpResponse.BodyHandlers.ofByteArray()).whenComplete((res, err) -> {
            if (err != null || res.statusCode() != 200) {
                DalnelinCosmetics.LOG.warn("Couldn't download cape {}: {}", cape.id(),
                    err != null ? err.toString() : "HTTP " + res.statusCode());
                // Forgetting the id lets the next textureFor call try the download again.
                started.remove(cape.id());
                return;
            }
            // Textures are registered on the client thread, not on the HTTP client's thread.
            Minecraft.getInstance().execute(() -> register(cape, res.body()));
        });
    }

    private static boolean fits(long width, long height) {
        // Height has no limit of its own: at width 256 up to 6,144 rows pass.
        return width > 0 && width <= MAX_WIDTH && width * height <= MAX_PIXELS;
    }

    private static void register(Directory.Cape cape, byte[] bytes) {
        // Dimensions live at a fixed place in a PNG, so check before the decoder is ever involved.
        if (bytes.length < 24 || !fits(readInt(bytes, 16), readInt(bytes, 20))) {
            DalnelinCosmetics.LOG.warn("Skipping cape {}: the image is too big", cape.id());
            return;
        }

        try (var source = NativeImage.read(bytes)) {
            var width = source.getWidth();
            var cell = width / 2; // every frame is half as tall as it is wide
            // At least one frame, and no more than the image holds. E.g. 64 wide and 96 tall gives
            // a cell of 32, so at most 3 frames even if the cape claims 5.
            var frames = Math.max(1, Math.min(cape.frames(), source.getHeight() / cell));
            var ids = new Identifier[frames];

            for (var frame = 0; frame < frames; frame++) {
                var image = new NativeImage(width, cell, true);
                // Frame n is the strip of rows starting at n times cell.
                source.copyRect(image, 0, frame * cell, 0, 0, width, cell, false, false);
                ids[frame] = Identifier.fromNamespaceAndPath("dalnelin", "capes/" + cape.id() + "/" + frame);
                var label = frame;
                Minecraft.getInstance().getTextureManager().register(ids[frame],
                    new DynamicTexture(() -> "Dalnelin cape " + cape.id() + " #" + label, image));
            }

            // The delay is floored at 20 ms whatever the directory says.
            loaded.put(cape.id(), new Animated(ids[0], ids, Math.max(20, cape.delay())));
            // Without this the cape would have no last use, and the next sweep would free it at
            // once.
            lastUsed.put(cape.id(), System.currentTimeMillis());
        } catch (Exception e) {
            DalnelinCosmetics.LOG.warn("Couldn't read cape {}", cape.id(), e);
        }
    }

    private static void freeUnused(long now) {
        for (var entry : loaded.entrySet()) {
            // A cape with no recorded use counts as unused since time zero and goes on the next
            // sweep.
            if (now - lastUsed.getOrDefault(entry.getKey(), 0L) < UNUSED_MS) continue;
            loaded.remove(entry.getKey());
            lastUsed.remove(entry.getKey());
            // Clearing started lets the cape download again if a player wears it later.
            started.remove(entry.getKey());
            for (var id : entry.getValue().frames()) {
                Minecraft.getInstance().getTextureManager().release(id);
            }
        }
    }

    /**
     * Unsigned big-endian 32-bit read, the way PNG stores width and height. The long keeps values
     * above 2^31 from turning negative.
     */
    private static long readInt(byte[] bytes, int at) {
        return ((bytes[at] & 0xFFL) << 24)
            | ((bytes[at + 1] & 0xFFL) << 16)
            | ((bytes[at + 2] & 0xFFL) << 8)
            | (bytes[at + 3] & 0xFFL);
    }

    /** A registered texture. With more than one frame it cycles through them every {@code delay} ms. */
    private record Animated(Identifier id, Identifier[] frames, int delay) implements ClientAsset.Texture {
        @Override
        public Identifier texturePath() {
            if (frames.length == 1) return frames[0];
            // Cycles on the clock, like badges: with delay 100 and 4 frames each frame holds 100
            // ms and the loop lasts 400 ms.
            return frames[(int) (System.currentTimeMillis() / delay % frames.length)];
        }
    }
}
