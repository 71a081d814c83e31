package com.drarovan.x11_windowing_system;

import org.lwjgl.opengl.GL11;

import com.drarovan.windowing_system.DelegateHandle;
import com.drarovan.windowing_system.GlSurface;

/** Draws what a window painted in memory (its delegate's pixels) as a texture over the whole window. */
class PixmapTextureUploader implements GlSurface {
    private final X11TopLevelWindowHandle window;

    PixmapTextureUploader(final X11TopLevelWindowHandle window) {
        this.window = window;
    }

    public GlSurface getTarget() {
        return this;
    }

    /** Draws into the window's back buffer. */
    public void bind() {
        GL11.glDrawBuffer(GL11.GL_BACK);
    }

    public void render(final float time) {
        final DelegateHandle delegate = window.delegate;
        delegate.upload();
        final int width = delegate.getTextureWidth();
        final int height = delegate.getTextureHeight();
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0, 0);
        GL11.glVertex2f(-1, 1);
        GL11.glTexCoord2f(width, 0);
        GL11.glVertex2f(1, 1);
        GL11.glTexCoord2f(width, height);
        GL11.glVertex2f(1, -1);
        GL11.glTexCoord2f(0, height);
        GL11.glVertex2f(-1, -1);
        GL11.glEnd();
    }
}
