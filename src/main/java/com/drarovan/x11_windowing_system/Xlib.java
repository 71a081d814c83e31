package com.drarovan.x11_windowing_system;

import static org.lwjgl.system.MemoryStack.stackPush;

import java.util.Arrays;
import java.util.HashMap;

import org.lwjgl.system.JNI;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.linux.X11;
import org.lwjgl.system.linux.XEvent;

/** The Xlib functions that LWJGL does not bind, called through their addresses in libX11. */
final class Xlib {
    private static final HashMap functions = new HashMap();

    private Xlib() {
    }

    /**
     * Calls an Xlib function of up to ten integer or pointer arguments. On x86-64 and arm64 Linux
     * each argument takes a 64-bit register or stack slot, so each is passed as a long and the
     * missing ones as 0; an int result is the low half of the long.
     */
    static long call(final String name, final long... args) {
        Long address;
        synchronized (functions) {
            address = (Long) functions.get(name);
            if (address == null) {
                address = X11.getLibrary().getFunctionAddress(name);
                functions.put(name, address);
            }
        }
        if (address == 0) {
            throw new UnsatisfiedLinkError(name);
        }
        final long[] a = Arrays.copyOf(args, 10);
        return JNI.invokePPPPPPPPPPP(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], address);
    }

    static long atom(final long display, final String name) {
        try (MemoryStack stack = stackPush()) {
            return call("XInternAtom", display, MemoryUtil.memAddress(stack.ASCII(name)), 0);
        }
    }

    /** Where a client message's data starts: LWJGL's XClientMessageEvent lays its data union out as a struct, so data_l is read and written here. */
    static final int DATA = 56;

    /** The 32-bit data item of a client message. */
    static long messageData(final XEvent event, final int index) {
        return MemoryUtil.memGetLong(event.address() + DATA + 8L * index);
    }

    /** Sends a 32-bit client message to a window. */
    static void sendMessage(final long display, final long window, final long type, final long... data) {
        try (XEvent event = XEvent.calloc()) {
            event.xclient().type(X11.ClientMessage).window(window).message_type(type).format(32);
            for (int i = 0; i < data.length; i++) {
                MemoryUtil.memPutLong(event.address() + DATA + 8L * i, data[i]);
            }
            X11.XSendEvent(display, window, false, X11.NoEventMask, event);
        }
        call("XFlush", display);
    }
}
