// Stand-in for Minecraft, which can't be had here.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** An image in memory. PNGs are decoded by javax.imageio. */
public final class NativeImage implements AutoCloseable {
    private final BufferedImage pixels;

    private NativeImage(BufferedImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage(int width, int height, boolean clear) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    public static NativeImage read(byte[] bytes) throws IOException {
        var image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IOException("Not an image");
        return new NativeImage(image);
    }

    public int getWidth() {
        return pixels.getWidth();
    }

    public int getHeight() {
        return pixels.getHeight();
    }

    /** Copies a rectangle of this image into {@code dest}, mirrored as asked. */
    public void copyRect(NativeImage dest, int srcX, int srcY, int destX, int destY, int width, int height, boolean flipX, boolean flipY) {
        for (var y = 0; y < height; y++) {
            for (var x = 0; x < width; x++) {
                var pixel = pixels.getRGB(srcX + x, srcY + y);
                dest.pixels.setRGB(destX + (flipX ? width - 1 - x : x), destY + (flipY ? height - 1 - y : y), pixel);
            }
        }
    }

    /** Its memory is the garbage collector's to free. */
    @Override
    public void close() {}
}
