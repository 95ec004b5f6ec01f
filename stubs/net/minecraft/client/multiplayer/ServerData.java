// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client.multiplayer;

public final class ServerData {
    public final String ip;
    private final boolean realm;

    public ServerData(String ip, boolean realm) {
        this.ip = ip;
        this.realm = realm;
    }

    public boolean isRealm() {
        return realm;
    }
}
