// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletionException;

import net.fabricmc.loader.Launcher;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.ClientAsset;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.item.DyeColor;

/**
 * The game: boots the mods through the loader, then plays the commands typed on standard input,
 * one a line, until input ends. You stand at 0, 64, 0.
 */
public final class Main {
    private static final PlayerTabOverlay TAB_LIST = new PlayerTabOverlay();
    private static GameProfile you;

    public static void main(String[] args) throws Exception {
        // Started from the command line, the game boots through the loader, which runs this main
        // again with the game's classes woven.
        if (!(Main.class.getClassLoader() instanceof Launcher.GameLoader)) {
            Launcher.launch(Main.class.getName(), args);
            return;
        }
        var options = new HashMap<String, String>();
        for (var i = 0; i + 1 < args.length; i += 2) options.put(args[i], args[i + 1]);
        you = new GameProfile(UUID.fromString(options.get("--uuid")), options.get("--username"));
        var minecraft = new Minecraft(new User(you.id()));
        Launcher.startClient();

        var input = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        // Minecraft's client reads no commands from standard input, but this stub plays each
        // nonblank line as one command on the client thread and waits for it to finish, except
        // wait, which sleeps the reading thread for the given seconds (wait 1.5 sleeps 1500 ms).
        for (String line; (line = input.readLine()) != null; ) {
            if (line.isBlank()) continue;
            var words = line.trim().split("\\s+");
            try {
                if (words[0].equals("wait")) Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
                else minecraft.submit(() -> play(minecraft, words)).join();
            } catch (RuntimeException e) {
                var cause = e instanceof CompletionException ? e.getCause() : e;
                System.out.println(cause instanceof IndexOutOfBoundsException ? "Missing words: " + line : "Can't " + line + ": " + cause);
            }
        }
        System.exit(0);
    }

    private static void play(Minecraft mc, String[] words) {
        switch (words[0]) {
            case "join" -> {
                mc.currentServer = switch (words[1]) {
                    case "server" -> new ServerData(words[2], false);
                    case "realms" -> new ServerData("realms", true);
                    case "world" -> null;
                    default -> throw new IllegalArgumentException("join server <address>, world or realms");
                };
                mc.singleplayerServer = words[1].equals("world") ? new IntegratedServer() : null;
                mc.connection = new ClientPacketListener();
                mc.connection.getOnlinePlayers().add(new PlayerInfo(you));
                mc.level = new ClientLevel();
                mc.player = new LocalPlayer(you, 0, 64, 0);
                mc.level.addEntity(mc.player);
            }
            case "leave" -> {
                mc.connection = null;
                mc.singleplayerServer = null;
                mc.currentServer = null;
                mc.level = null;
                mc.player = null;
            }
            case "player" -> {
                var profile = new GameProfile(UUID.fromString(words[1]), words[2]);
                mc.connection.getOnlinePlayers().add(new PlayerInfo(profile));
                mc.level.addEntity(new AbstractClientPlayer(profile, 3, 64, 0));
            }
            case "look" -> {
                for (var entity : mc.level.entitiesForRendering()) {
                    if (!(entity instanceof AbstractClientPlayer player)) continue;
                    var skin = player.getSkin();
                    System.out.println(show(player.getDisplayName()) + ": cape " + path(skin.cape()) + ", elytra " + path(skin.elytra()));
                }
            }
            case "tab" -> {
                for (var info : mc.connection.getOnlinePlayers()) System.out.println(show(TAB_LIST.getNameForDisplay(info)));
            }
            case "advancement" -> {
                var id = id(words[1]);
                var key = "advancements." + id.getPath().replace('/', '.');
                var display = words[2].equals("none") ? Optional.<DisplayInfo>empty() : Optional.of(new DisplayInfo(
                    Component.translatable(key + ".title"), Component.translatable(key + ".description"),
                    AdvancementType.valueOf(words[2].toUpperCase(Locale.ROOT))));
                mc.connection.getAdvancements().progress().put(new AdvancementHolder(id, new Advancement(display)),
                    new AdvancementProgress(List.of(words).subList(3, words.length)));
            }
            case "grant" -> {
                var id = id(words[1]);
                for (var entry : mc.connection.getAdvancements().progress().entrySet()) {
                    if (entry.getKey().id().equals(id)) entry.getValue().grantProgress(words[2]);
                }
            }
            case "spawn" -> {
                var type = new EntityType(id(words[1]));
                var x = Double.parseDouble(words[2]);
                var variant = words.length > 3 ? words[3] : "";
                mc.level.addEntity(switch (words[1]) {
                    case "minecraft:axolotl" -> new Axolotl(type, x, 64, 0, variant.equals("blue") ? Axolotl.Variant.BLUE : Axolotl.Variant.LUCY);
                    case "minecraft:sheep" -> new Sheep(type, x, 64, 0, variant.equals("pink") ? DyeColor.PINK : DyeColor.WHITE);
                    case "minecraft:panda" -> new Panda(type, x, 64, 0, variant.equals("brown"));
                    case "minecraft:mooshroom" -> new MushroomCow(type, x, 64, 0, variant.equals("brown") ? MushroomCow.Variant.BROWN : MushroomCow.Variant.RED);
                    default -> new Entity(type, UUID.randomUUID(), x, 64, 0);
                });
            }
            default -> System.out.println("Unknown command: " + String.join(" ", words));
        }
    }

    private static Identifier id(String text) {
        var id = Identifier.tryParse(text);
        if (id == null) throw new IllegalArgumentException("Not an id: " + text);
        return id;
    }

    private static String path(ClientAsset.Texture texture) {
        return texture == null ? "none" : texture.texturePath().toString();
    }

    /** The text, with each private-use glyph written as U+XXXX, so that badges can be read. */
    private static String show(Component text) {
        var shown = new StringBuilder();
        text.getString().chars().forEach(c -> shown.append(c >= 0xE000 && c <= 0xF8FF ? String.format("U+%04X", c) : Character.toString(c)));
        return shown.toString();
    }
}
