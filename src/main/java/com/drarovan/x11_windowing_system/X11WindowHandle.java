package com.drarovan.x11_windowing_system;

import static org.lwjgl.system.MemoryStack.stackPush;

import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.linux.X11;
import org.lwjgl.system.linux.XSetWindowAttributes;

import com.drarovan.windowing_system.InputPriority;
import com.drarovan.windowing_system.PriorityLevel;

import unnamed.Assertions;

/** An X window of the program: created, shown and destroyed on the display's UI thread. */
abstract class X11WindowHandle {
    static final long EVENT_MASK = X11.KeyPressMask | X11.KeyReleaseMask | X11.ButtonPressMask | X11.ButtonReleaseMask | X11.EnterWindowMask | X11.LeaveWindowMask
            | X11.PointerMotionMask | X11.ExposureMask | X11.StructureNotifyMask | X11.FocusChangeMask;

    final X11Display display;
    long windowHandle;
    int windowX;
    int windowY;
    int windowWidth;
    int windowHeight;
    boolean visible;
    private int texture;

    X11WindowHandle(final X11Display display, final int windowX, final int windowY, final int windowWidth, final int windowHeight) {
        this.display = display;
        this.windowX = windowX;
        this.windowY = windowY;
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
    }

    /** Creates the X window, sets up how it is drawn and maps it. */
    public void create() {
        assert(Assertions.isTrue(isUiThread()));
        assert(Assertions.isTrue(windowHandle == 0));

        try (XSetWindowAttributes attributes = XSetWindowAttributes.calloc()) {
            attributes.background_pixel(0).event_mask(EVENT_MASK);
            windowHandle = X11.nXCreateWindow(display.xDisplay, display.root, windowX, windowY, windowWidth, windowHeight, 0, display.depth, X11.InputOutput,
                    display.visual, X11.CWBackPixel | X11.CWEventMask, attributes.address());
        }
        registerWindow();
        texture = setupGlContext();
        Xlib.call("XMapWindow", display.xDisplay, windowHandle);
        display.flush();
    }

    /** Tells the window manager that the window takes the close request and file drops (XDND 5). */
    protected void registerWindow() {
        try (MemoryStack stack = stackPush()) {
            Xlib.call("XSetWMProtocols", display.xDisplay, windowHandle, MemoryUtil.memAddress(stack.longs(display.wmDeleteWindow)), 1);
            Xlib.call("XChangeProperty", display.xDisplay, windowHandle, display.xdndAware, 4 /* XA_ATOM */, 32, X11.PropModeReplace, MemoryUtil.memAddress(stack.longs(5)), 1);
        }
    }

    /** Sets up Open GL drawing where it can; returns the texture made for the window, or 0. */
    protected abstract int setupGlContext();

    /** Frees the texture pixmap made for a window. */
    void dispose(final long window, final int texture) {
        if (texture != 0) {
            Xlib.call("XFreePixmap", display.xDisplay, texture);
        }
    }

    /** Destroys the X window. */
    public void destroy() {
        assert(Assertions.isTrue(isUiThread()));

        dispose(windowHandle, texture);
        texture = 0;
        X11.XDestroyWindow(display.xDisplay, windowHandle);
        windowHandle = 0;
        display.flush();
    }

    public boolean isUiThread() {
        return display.isUiThread();
    }

    public boolean isDispatching() {
        return display.isDispatching();
    }

    /** The size in pixels: one pixel a window unit. */
    public int getPixelWidth() {
        return windowWidth;
    }

    public int getPixelHeight() {
        return windowHeight;
    }

    /** Whether the display runs a render loop for the window. */
    boolean hasRenderThread() {
        return display.hasRenderThread(this);
    }

    /** Touches went down or up: the display learns whether the window's input now goes first. */
    void notifyTouchChanged() {
        display.updateInputPriority(this);
    }

    protected InputPriority getInputPriority() {
        return new InputPriority(PriorityLevel.NORMAL, 0);
    }

    protected void onShown() {
        visible = true;
    }

    protected void onHidden() {
        visible = false;
    }
}
