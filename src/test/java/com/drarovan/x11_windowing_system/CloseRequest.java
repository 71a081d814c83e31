package com.drarovan.x11_windowing_system;

import org.lwjgl.system.linux.X11;

/** For tests: asks a window to close as a window manager does (WM_DELETE_WINDOW), over a connection of its own. */
public final class CloseRequest {

    private CloseRequest() {
    }

    public static void send(final long window) {
        final long display = X11.nXOpenDisplay(0);
        Xlib.sendMessage(display, window, Xlib.atom(display, "WM_PROTOCOLS"), Xlib.atom(display, "WM_DELETE_WINDOW"), 0);
        Xlib.call("XFlush", display);
        X11.XCloseDisplay(display);
    }
}
