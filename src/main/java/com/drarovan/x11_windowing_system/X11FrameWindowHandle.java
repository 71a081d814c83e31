package com.drarovan.x11_windowing_system;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.linux.X11;

import com.drarovan.base.geom.IntRectangle;
import com.drarovan.base.geom.IntSize;
import com.drarovan.graphics.GraphicsOutput;
import com.drarovan.windowing_system.GlSurface;

/**
 * The top-level window the program opens (main window, dialogs). It is painted whole by its
 * painter when shown and when resized; Open GL draws it where the display offers GLX.
 */
public class X11FrameWindowHandle extends X11TopLevelWindowHandle implements com.drarovan.windowing_system.TitledWindowHandle {
    private final Consumer<GraphicsOutput> painter;
    boolean active;
    String state = "normal";

    /** @param painter paints the whole window, on the UI thread; null paints nothing */
    public X11FrameWindowHandle(final X11Display display, final int windowX, final int windowY, final int windowWidth, final int windowHeight,
                                final GlSurface textureSource, final Consumer<GraphicsOutput> painter) {
        super(display, windowX, windowY, windowWidth, windowHeight, textureSource);
        this.painter = painter;
    }

    /** Paints the whole window; on the UI thread, outside event dispatch. */
    public void paint() {
        if (painter != null && windowHandle != 0 && beginPaint()) {
            painter.accept(createGraphicsOutput());
            final List regions = new ArrayList();
            regions.add(new IntRectangle(0, 0, windowWidth, windowHeight));
            endPaint(regions, false);
        }
    }

    /** Names the window (WM_NAME, UTF-8 as _NET_WM_NAME). */
    public void setTitle(final String title) {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            final long text = MemoryUtil.memAddress(stack.UTF8(title));
            Xlib.call("XStoreName", display.xDisplay, windowHandle, text);
            Xlib.call("XChangeProperty", display.xDisplay, windowHandle, Xlib.atom(display.xDisplay, "_NET_WM_NAME"), Xlib.atom(display.xDisplay, "UTF8_STRING"), 8,
                    X11.PropModeReplace, text, MemoryUtil.memLengthUTF8(title, false));
        }
        display.flush();
    }

    /** Shows the window above the others and gives it the keyboard. */
    public void raise() {
        Xlib.call("XMapRaised", display.xDisplay, windowHandle);
        Xlib.call("XSetInputFocus", display.xDisplay, windowHandle, X11.RevertToParent, X11.CurrentTime);
        display.flush();
    }

    /** Open GL draws from a pixmap of the window's size (the GLX drawable when GLX windows are off). */
    @Override
    protected int createTexture(final boolean glxEnabled) {
        return glxEnabled ? (int) Xlib.call("XCreatePixmap", display.xDisplay, windowHandle, windowWidth, windowHeight, display.depth) : 0;
    }

    @Override
    protected boolean supportsTextureUpload() {
        return true;
    }

    /** A back buffer serves exposes while it has the window's size. */
    @Override
    protected boolean canFitSize(final int width, final int height) {
        return width == windowWidth && height == windowHeight;
    }

    @Override
    protected IntSize getSize() {
        return new IntSize(windowWidth, windowHeight);
    }

    @Override
    protected void onShown() {
        super.onShown();
        display.invokeLater(this::paint);
    }

    @Override
    protected void handleWindowMovedEvent(final int windowX, final int windowY) {
        this.windowX = windowX;
        this.windowY = windowY;
    }

    @Override
    protected void handleWindowResizedEvent(final int width, final int height) {
        windowWidth = width;
        windowHeight = height;
        display.invokeLater(this::paint);
    }

    @Override
    protected void handleWindowCloseRequestEvent() {
        display.invokeLater(this::destroy);
    }

    @Override
    protected void handleWindowActivatedEvent() {
        active = true;
    }

    @Override
    protected void handleWindowDeactivatedEvent() {
        active = false;
    }

    @Override
    protected void handleWindowMinimizedEvent() {
        state = "minimized";
    }

    @Override
    protected void handleWindowMaximizedEvent() {
        state = "maximized";
    }

    @Override
    protected void handleWindowMadeFullscreenEvent() {
        state = "fullscreen";
    }

    @Override
    protected void handleWindowInNormalStateEvent() {
        state = "normal";
    }

    @Override
    public long getNativeHandle() {
        return windowHandle;
    }
}
