package com.drarovan.windowing_system;

import java.nio.IntBuffer;
import java.util.List;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import com.drarovan.graphics.GraphicsOutput;

/**
 * Where a window paints when Open GL draws it: the pixels are painted in memory on the UI thread
 * and go into a rectangle texture on the render thread.
 */
public class DelegateHandle {
    private static final int TEXTURE_RECTANGLE = 34037;

    private int width;
    private int height;
    private IntBuffer pixels;
    private boolean changed;
    private int textureId = -1;
    private int textureWidth;
    private int textureHeight;

    public synchronized void setSize(final int width, final int height) {
        if (pixels == null || width != this.width || height != this.height) {
            pixels = BufferUtils.createIntBuffer(width * height);
            this.width = width;
            this.height = height;
        }
    }

    public boolean beginPaint() {
        return true;
    }

    public synchronized GraphicsOutput createGraphicsOutput() {
        return new GraphicsOutput(pixels, width, width, height);
    }

    public synchronized void endPaint(final List affectedRegions, final boolean erase) {
        changed = true;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    /** On the render thread: binds the texture, first putting newly painted pixels in it. */
    public synchronized int upload() {
        if (textureId == -1) {
            textureId = GL11.glGenTextures();
        }
        GL11.glBindTexture(TEXTURE_RECTANGLE, textureId);
        if (changed) {
            GL11.glTexImage2D(TEXTURE_RECTANGLE, 0, GL11.GL_RGB8, width, height, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
            textureWidth = width;
            textureHeight = height;
            changed = false;
        }
        return textureId;
    }
}
