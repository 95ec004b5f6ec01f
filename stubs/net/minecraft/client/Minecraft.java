// Stand-in for Minecraft, which can't be had here.
package net.minecraft.client;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;

/** The client: where you are, and the client thread that runs what is handed to it. */
public final class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    /** Null in the menus. */
    ClientPacketListener connection;
    /** Set only in a world of your own. */
    IntegratedServer singleplayerServer;
    ServerData currentServer;

    private final User user;
    private final TextureManager textureManager = new TextureManager();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final Thread thread = new Thread(this::runTasks, "Render thread");

    Minecraft(User user) {
        this.user = user;
        instance = this;
        thread.setDaemon(true);
        thread.start();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    private void runTasks() {
        while (true) {
            try {
                tasks.take().run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the task on the client thread, at once when called from there. */
    public <T> CompletableFuture<T> submit(Supplier<T> task) {
        if (Thread.currentThread() == thread) return CompletableFuture.completedFuture(task.get());
        return CompletableFuture.supplyAsync(task, this::execute);
    }

    public CompletableFuture<Void> submit(Runnable task) {
        return submit(() -> {
            task.run();
            return null;
        });
    }

    public User getUser() {
        return user;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }
}
