package com.drarovan.x11_windowing_system;

import java.nio.ByteBuffer;
import java.util.List;

import org.lwjgl.system.MemoryUtil;

import com.drarovan.base.geom.ReadableIntRectangle;
import com.drarovan.graphics.GraphicsOutput;

/**
 * The pixels of a window painted without Open GL: 32-bit 0xRRGGBB pixels in memory, wrapped in a
 * ZPixmap XImage of the display's visual, and put into the window with XPutImage.
 */
class BackBuffer {
    private final X11Display display;
    private final long window;
    private final int capacityWidth;
    private final int capacityHeight;
    private final ByteBuffer data;
    private final long image;
    private int width;
    private int height;
    private GraphicsOutput output;

    BackBuffer(final X11Display display, final long window, final int width, final int height) {
        this.display = display;
        this.window = window;
        this.capacityWidth = width;
        this.capacityHeight = height;
        data = MemoryUtil.memCalloc(width * height * 4);
        image = Xlib.call("XCreateImage", display.xDisplay, display.visual, display.depth, 2 /* ZPixmap */, 0, MemoryUtil.memAddress(data), width, height, 32, width * 4);
        resize(width, height);
    }

    int capacityWidth() {
        return capacityWidth;
    }

    int capacityHeight() {
        return capacityHeight;
    }

    int width() {
        return width;
    }

    int height() {
        return height;
    }

    void resize(final int width, final int height) {
        this.width = width;
        this.height = height;
        output = new GraphicsOutput(data.asIntBuffer(), capacityWidth, width, height);
    }

    GraphicsOutput getOutput() {
        return output;
    }

    /** Puts the painted regions into the window; erase clears them to the background first. */
    void paint(final List regions, final boolean erase) {
        for (final ReadableIntRectangle r : (List<ReadableIntRectangle>) regions) {
            if (erase) {
                Xlib.call("XClearArea", display.xDisplay, window, r.getX(), r.getY(), r.getWidth(), r.getHeight(), 0);
            }
            put(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
    }

    /** Puts a region of the window again from what was last painted (an expose). */
    void invalidate(final int x, final int y, final int width, final int height) {
        put(x, y, width, height);
        display.flush();
    }

    private void put(final int x, final int y, final int width, final int height) {
        Xlib.call("XPutImage", display.xDisplay, window, display.gc, image, x, y, x, y, width, height);
    }

    void dispose() {
        MemoryUtil.memPutAddress(image + 16, 0); // XImage.data is ours: free it ourselves, not by XFree
        Xlib.call("XFree", image);
        MemoryUtil.memFree(data);
    }
}
