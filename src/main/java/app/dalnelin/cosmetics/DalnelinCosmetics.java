package app.dalnelin.cosmetics;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns on Dalnelin's cosmetics: badges, capes and moments.
 *
 * <p>The badge is drawn on the client: see {@link Badge}.
 */
public final class DalnelinCosmetics implements ClientModInitializer {
    public static final Logger LOG = LoggerFactory.getLogger("Dalnelin Cosmetics");

    /** Where the cosmetics come from: the directory server. Overridable with a system property. */
    public static final String API = System.getProperty("dalnelin.cosmetics.api", "https://api.cosmetics.example");

    /**
     * Your player token.
     *
     * <p>Empty is a legitimate state: lookups still work, minus your own badge. A token the
     * server rejects is simply dropped rather than reported as an error.
     */
    public static final String TOKEN = System.getProperty("dalnelin.cosmetics.token", "");

    /** Turns off all directory lookups, and with them badges and capes. */
    public static final boolean OFF = Boolean.getBoolean("dalnelin.cosmetics.off");

    /** Whether Fabric API is installed; badges are only drawn when it is. */
    public static boolean badgesAvailable;

    @Override
    public void onInitializeClient() {
        FabricLoader loader = FabricLoader.getInstance();
        // Either resource loader module counts as Fabric API being present.
        badgesAvailable = loader.isModLoaded("fabric-resource-loader-v1")
            || loader.isModLoaded("fabric-resource-loader-v0");
        // No warning when lookups are off.
        if (!badgesAvailable && !OFF) {
            LOG.warn("Fabric API isn't installed, so Dalnelin badges are off (capes still work)");
        }

        // Loads a few game classes to check that the mod links against this game version.
        if (Boolean.getBoolean("dalnelin.cosmetics.selftest")) selfTest();

        // OFF only skips the lookup thread. Moments still start, because presence logging doesn't
        // depend on it.
        if (!OFF) Directory.start();
        Moments.start();
    }

    /** Vanilla classes only. */
    private static void selfTest() {
        for (var name : new String[] {
            "net.minecraft.world.entity.player.Player",
            "net.minecraft.client.player.AbstractClientPlayer",
            "net.minecraft.client.gui.components.PlayerTabOverlay"
        }) {
            try {
                // Initializing runs static initializers, so linkage problems show up here rather
                // than later.
                Class.forName(name, true, DalnelinCosmetics.class.getClassLoader());
            } catch (Throwable e) {
                LOG.error("Dalnelin Cosmetics self-test failed on {}", name, e);
                // Stops at the first failure, so later classes go unchecked and "passed" is never
                // logged.
                return;
            }
        }
        LOG.info("Dalnelin Cosmetics self-test passed");
    }
}
