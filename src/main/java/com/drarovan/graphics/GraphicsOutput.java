package com.drarovan.graphics;

import java.nio.IntBuffer;

/** A surface of 0xRRGGBB pixels that painting goes into: rows of {@code stride} pixels. */
public class GraphicsOutput {
    private final IntBuffer pixels;
    private final int stride;
    private final int width;
    private final int height;

    public GraphicsOutput(final IntBuffer pixels, final int stride, final int width, final int height) {
        this.pixels = pixels;
        this.stride = stride;
        this.width = width;
        this.height = height;
    }

    /** Fills a rectangle, clipped to the surface, with one colour. */
    public void fill(final int x, final int y, final int width, final int height, final int rgb) {
        for (int row = Math.max(0, y); row < Math.min(this.height, y + height); row++) {
            for (int column = Math.max(0, x); column < Math.min(this.width, x + width); column++) {
                pixels.put(row * stride + column, rgb);
            }
        }
    }

    /** Copies a picture of 0xRRGGBB pixels, rows of width pixels, into the top left corner, clipped to the surface. */
    public void copy(final int[] picture, final int width, final int height) {
        for (int row = 0; row < Math.min(this.height, height); row++) {
            pixels.put(row * stride, picture, row * width, Math.min(this.width, width));
        }
    }
}
