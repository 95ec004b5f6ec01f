// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/** A connection to a server: its tab list and its advancements. */
public final class ClientPacketListener {
    private final Collection<PlayerInfo> players = new ArrayList<>();
    private final ClientAdvancements advancements = new ClientAdvancements(new LinkedHashMap<>());

    public Collection<PlayerInfo> getOnlinePlayers() {
        return players;
    }

    public ClientAdvancements getAdvancements() {
        return advancements;
    }
}
