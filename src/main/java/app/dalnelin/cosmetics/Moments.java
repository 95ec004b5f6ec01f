package app.dalnelin.cosmetics;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.item.DyeColor;

/**
 * Notices moments in play: new advancements, new biomes and rare mob sightings.
 *
 * <p>Every check here is a read of state the client already holds, and each moment is only
 * written to the log. Where the player is (menu, world, realms or a server) is always logged
 * when it changes.
 */
public final class Moments {
    /** Off by default. */
    static final boolean ENABLED = Boolean.getBoolean("dalnelin.moments");
    /** Also reports advancements without a display and every mob type, for testing. */
    private static final boolean DEBUG = Boolean.getBoolean("dalnelin.moments.debug");

    /** Advancements whose criteria are biomes: each newly completed criterion is a biome first. */
    private static final Set<String> BIOME_LISTS = Set.of(
        "minecraft:adventure/adventuring_time",
        "minecraft:nether/explore_nether"
    );
    /** Mob types that count as rare sightings. */
    private static final Set<String> RARE_MOBS = Set.of(
        "minecraft:warden", "minecraft:elder_guardian", "minecraft:piglin_brute",
        "minecraft:evoker", "minecraft:illusioner", "minecraft:ravager",
        "minecraft:allay", "minecraft:sniffer", "minecraft:creaking", "minecraft:skeleton_horse"
    );
    /** How close a mob must be, in blocks, and it must also be in line of sight. */
    private static final double SIGHT = 24;
    /** More moments than this at once is a backlog, not news. */
    private static final int BURST = 3;

    /**
     * All this state is touched only inside tick, which run submits to the client thread. So plain
     * collections are used.
     */
    private static ClientAdvancements tracked;
    private static final Map<Identifier, Boolean> done = new HashMap<>();
    private static final Map<Identifier, Set<String>> criteria = new HashMap<>();
    private static final Set<String> sighted = new HashSet<>();
    /**
     * Empty, so the first tick always logs a place.
     */
    private static String lastPlace = "";

    private Moments() {}

    public static void start() {
        var thread = new Thread(Moments::run, "Dalnelin moments");
        thread.setDaemon(true);
        thread.start();
        // The thread starts even when disabled, because presence logging doesn't depend on
        // ENABLED.
        if (ENABLED) DalnelinCosmetics.LOG.info("Dalnelin moments: ready");
    }

    private static void run() {
        while (true) {
            try {
                // A timeout or failure is logged at debug level, and the next check follows a
                // second later.
                Minecraft.getInstance().submit(Moments::tick).get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                DalnelinCosmetics.LOG.debug("moments check failed", e);
            }
            try {
                Thread.sleep(1_000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void tick() {
        // Always on: log where the player is whenever that changes.
        var place = place();
        if (!place.equals(lastPlace)) {
            lastPlace = place;
            DalnelinCosmetics.LOG.info("Dalnelin presence: {}", place);
        }

        if (!ENABLED) return;
        var mc = Minecraft.getInstance();
        var connection = mc.getConnection();
        var player = mc.player;
        var level = mc.level;
        if (connection == null || player == null || level == null) {
            // Dropping tracked makes the next connection reset every baseline.
            tracked = null;
            return;
        }

        var advancements = connection.getAdvancements();
        // Compared by identity: a different advancements object means a new connection.
        if (advancements != tracked) {
            // A new connection: what was already done when we got here is not news.
            tracked = advancements;
            done.clear();
            criteria.clear();
            sighted.clear();
        }

        checkAdvancements(advancements, player, level);
        checkMobs(player, level);
    }

    private static void checkAdvancements(ClientAdvancements advancements, LocalPlayer player, ClientLevel level) {
        var news = new ArrayList<JsonObject>();
        for (var entry : advancements.progress().entrySet()) {
            var id = entry.getKey().id();
            var progress = entry.getValue();
            var isDone = progress.isDone();
            // put returns the previous state. Null means this advancement is seen for the first
            // time, which is baseline and never reported.
            var wasDone = done.put(id, isDone);

            // Advancements without a display (such as recipe unlocks) only count when debugging.
            var display = entry.getKey().value().display().orElse(null);
            // Only a change from not done to done counts. An advancement lost and regained reports
            // again.
            if (wasDone != null && !wasDone && isDone && (display != null || DEBUG)) {
                var line = new JsonObject();
                line.addProperty("kind", "advancement");
                line.addProperty("id", id.toString());
                if (display != null) {
                    line.addProperty("frame", display.type().getSerializedName());
                    line.addProperty("title", display.title().getString());
                    line.addProperty("description", display.description().getString());
                }
                news.add(line);
            }

            if (BIOME_LISTS.contains(id.toString())) {
                var completed = new HashSet<String>();
                for (var criterion : progress.getCompletedCriteria()) completed.add(criterion);
                var before = criteria.put(id, completed);
                // A first sight of this list is baseline, not a wall of first visits.
                if (before == null) continue;
                for (var criterion : completed) {
                    // Criteria completed before the last check are not news.
                    if (before.contains(criterion)) continue;
                    var line = new JsonObject();
                    line.addProperty("kind", "biome");
                    line.addProperty("id", criterion);
                    line.addProperty("name", biomeName(criterion));
                    news.add(line);
                }
            }
        }

        // When more than three arrive in one check, all of them are dropped, not just the surplus.
        if (news.size() > BURST) return; // a backlog arriving at once is dropped
        for (var line : news) report(line, player, level);
    }

    private static void checkMobs(LocalPlayer player, ClientLevel level) {
        for (var entity : level.entitiesForRendering()) {
            // Squared distances avoid a square root: 24 blocks compares against 576.
            if (entity == player || entity.distanceToSqr(player) > SIGHT * SIGHT) continue;
            var kind = rareKind(entity);
            // Each kind is reported once per connection. The set clears when the advancements
            // object changes.
            if (kind == null || sighted.contains(kind) || !player.hasLineOfSight(entity)) continue;
            sighted.add(kind);

            var line = new JsonObject();
            line.addProperty("kind", "mob");
            line.addProperty("id", kind);
            line.addProperty("name", entity.getName().getString());
            report(line, player, level);
        }
    }

    /** What a sighting is saved under, or null if it isn't rare. */
    private static String rareKind(Entity entity) {
        var type = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
        if (RARE_MOBS.contains(type)) return type;
        // Variants are keyed as type plus suffix, e.g. "minecraft:sheep/pink", so each variant is
        // sighted once.
        if (entity instanceof Axolotl axolotl && axolotl.getVariant() == Axolotl.Variant.BLUE) return type + "/blue";
        if (entity instanceof Sheep sheep && sheep.getColor() == DyeColor.PINK) return type + "/pink";
        if (entity instanceof Panda panda && panda.isBrown()) return type + "/brown";
        if (entity instanceof MushroomCow cow && cow.getVariant() == MushroomCow.Variant.BROWN) return type + "/brown";
        // In debug mode every other type counts too, each still only once.
        return DEBUG ? type : null;
    }

    private static String biomeName(String biome) {
        var id = Identifier.tryParse(biome);
        // Ids that don't parse are shown as given. Parsed ones use the biome.<namespace>.<path>
        // translation key.
        return id == null ? biome : Component.translatable("biome." + id.getNamespace() + "." + id.getPath()).getString();
    }

    /** Stamps a moment with where it happened and logs it. */
    private static void report(JsonObject line, LocalPlayer player, ClientLevel level) {
        // Moments are placed at the player's block, not at the mob's.
        var pos = player.blockPosition();
        line.addProperty("dimension", level.dimension().identifier().toString());
        level.getBiome(pos).unwrapKey().ifPresent(key -> {
            line.addProperty("biome", key.identifier().toString());
            line.addProperty("biomeName", biomeName(key.identifier().toString()));
        });
        line.addProperty("x", pos.getX());
        line.addProperty("y", pos.getY());
        line.addProperty("z", pos.getZ());
        DalnelinCosmetics.LOG.info("Dalnelin moment: {}", line);
    }

    private static String place() {
        var mc = Minecraft.getInstance();
        // No connection means the player is in the menus.
        if (mc.getConnection() == null) return "menu";
        if (mc.getSingleplayerServer() != null) return "world";
        var server = mc.getCurrentServer();
        if (server == null) return "world";
        // Servers other than realms are logged with their address as stored.
        return server.isRealm() ? "realms" : "server " + server.ip;
    }
}
