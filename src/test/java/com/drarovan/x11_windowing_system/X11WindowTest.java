package com.drarovan.x11_windowing_system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.system.MemoryUtil;

/** The jobs of the program's top-level window, on the X display of DISPLAY (Xvfb in CI). */
class X11WindowTest {
    private final List events = new ArrayList();
    private final X11Display display = new X11Display(event -> {
        synchronized (events) {
            events.add(event);
        }
    });
    private X11FrameWindowHandle window;

    @AfterEach
    void close() throws Exception {
        onUi(() -> {
            if (window != null && window.windowHandle != 0) {
                window.dispose2();
            }
        });
        display.close();
    }

    @Test
    void paintsIntoTheWindowWithOpenGlWhereOffered() throws Exception {
        final boolean glx = display.isGlxEnabled();
        open(40, 30, 200, 100, 0xff0000);
        assertEquals(glx, window.delegate != null);
        waitFor(() -> pixel(140, 80) == 0xff0000);
        assertEquals(0x000000, pixel(260, 80));
    }

    /** Opens a window that its painter fills with one colour, and waits until it is shown. */
    private void open(final int x, final int y, final int width, final int height, final int rgb) throws Exception {
        window = new X11FrameWindowHandle(display, x, y, width, height, null, output -> output.fill(0, 0, 10000, 10000, rgb));
        onUi(window::create);
        waitFor(() -> window.visible);
    }

    private void onUi(final Runnable task) throws Exception {
        display.invokeLater(task).get(10, TimeUnit.SECONDS);
    }

    private static void waitFor(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A pixel of the screen, as a screenshot shows it: 0xRRGGBB. */
    private int pixel(final int x, final int y) {
        final long image = Xlib.call("XGetImage", display.xDisplay, display.root, x, y, 1, 1, -1 /* AllPlanes */, 2 /* ZPixmap */);
        final long data = MemoryUtil.memGetAddress(image + 16);
        final int pixel = MemoryUtil.memGetInt(data) & 0xffffff;
        Xlib.call("XFree", data);
        Xlib.call("XFree", image);
        return pixel;
    }
}
