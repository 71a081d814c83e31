/*
 * Implements an X11 top-level window that paints either into a software back buffer or, when GLX
 * setup succeeds, through an OpenGL render loop that draws the content of a texture source or
 * uploader. setupGlContext picks the path once, and a non-null delegate then routes beginPaint,
 * createGraphicsOutput and endPaint away from the back buffer. Expose events either invalidate the
 * back buffer at once or are queued in dirtyRegions under paintLock and merged into the next
 * endPaint. Native mouse, key, touch and drag callbacks become window events dispatched through
 * the display, with drag position kept in fields for later callbacks that carry none. onShown and
 * onHidden start and stop rendering through the renderActive flag and the renderDone semaphore.
 */
package com.drarovan.x11_windowing_system;

import com.drarovan.base.geom.DoublePoint;
import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.base.geom.IntRectangle;
import com.drarovan.base.geom.IntSize;
import com.drarovan.base.geom.ReadableIntRectangle;
import com.drarovan.base.geom.Regions;
import com.drarovan.windowing_system.DelegateHandle;
import com.drarovan.windowing_system.DeviceState;
import com.drarovan.windowing_system.DropAction;
import com.drarovan.windowing_system.ForwardedEvent;
import com.drarovan.windowing_system.InputPriority;
import com.drarovan.windowing_system.PriorityLevel;
import com.drarovan.windowing_system.TopLevelWindowHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL31;
import org.lwjgl.opengl.GLX;

import unnamed.Assertions;
import unnamed.Color;
import unnamed.DragContent;
import unnamed.DragEnterEvent;
import unnamed.DragExitEvent;
import unnamed.EventTarget;
import unnamed.GlChecks;
import unnamed.InputDevice;
import unnamed.KeyPressedEvent;
import unnamed.KeyReleasedEvent;
import unnamed.KeySym;
import unnamed.KeySyms;
import unnamed.Modifiers;
import unnamed.MouseButton;
import unnamed.MouseButtonPressedEvent;
import unnamed.MouseButtonReleasedEvent;
import unnamed.MouseEnterEvent;
import unnamed.MouseExitEvent;
import unnamed.MouseMovedEvent;
import unnamed.MouseWheelEvent;
import unnamed.PointerKind;
import unnamed.Renderer;
import unnamed.TextureUploadApproach;
import unnamed.TouchPressedEvent;
import unnamed.TouchReleasedEvent;
import unnamed.TouchUpdateEvent;
import unnamed.WheelUnit;
import unnamed.WindowEvent;

/**
 * Subclasses supply texture creation, size checks, the window size and the handlers for window
 * move, resize and state changes.
 */
abstract class X11TopLevelWindowHandle extends X11WindowHandle implements TopLevelWindowHandle {
    /**
     * Half the side of the square contact area built around each touch; a touch at screen (100,
     * 50) gets the rectangle (80, 30, 40, 40).
     */
    private static double touchRadius = 20;
    /**
     * When false, createGLXWindowFor hands back the pixmap id itself and the GLX window destroy
     * calls are skipped.
     */
    private static boolean useGlx = true;
    /**
     * Software paint target, created or grown in ensureBackBuffer and disposed in destroy; it is
     * replaced and released only while paintLock is held.
     */
    private BackBuffer backBuffer;

    /**
     * True from beginPaint to endPaint on the back-buffer path; while set, expose events are
     * queued instead of invalidating the buffer being drawn.
     */
    private boolean paintPending;
    /**
     * Guards paintPending, the backBuffer reference and dirtyRegions between the UI thread and the
     * expose handler.
     */
    private final Object paintLock = new Object();
    /**
     * Exposed IntRectangles that could not be applied directly; mergeDirtyRegions clips them, adds
     * them to the next paint and clears the list.
     */
    private final List dirtyRegions = new ArrayList();

    /**
     * True once a drag-enter event has been dispatched to this window and until the matching exit
     * or drop.
     */
    private boolean dragInside = false;
    /**
     * Time and coordinates of the last drag-over, reused by the exit and external drop handlers,
     * whose callbacks carry no position.
     */
    private long dragEventTime;
    private int dragLocalX;
    private int dragLocalY;
    private int dragX;
    private int dragY;
    /**
     * Action of the last external drag-over, passed on with the external drop.
     */
    private com.drarovan.windowing_system.DropAction dropOperation;

    /**
     * Number of touches currently down; a nonzero count raises the input priority.
     */
    private int touchCount = 0;
    /**
     * Touch id to the last local position seen, used to compute the movement delta of update and
     * release events.
     */
    private final HashMap touchPoints = new HashMap();

    /**
     * Set only in setupGlContext when content comes through the pixmap uploader; when non-null,
     * every paint call is forwarded to it.
     */
    DelegateHandle delegate;

    /**
     * Set by renderLoop to the thread running it and cleared when the loop ends; volatile because
     * the UI thread reads it.
     */
    volatile Thread renderThread;
    /**
     * Set by the UI thread to request rendering and cleared to stop it; renderLoop polls it
     * between steps of each frame.
     */
    private volatile boolean renderActive;
    /**
     * Released once each time renderLoop returns, so stopRenderThread can block until the loop has
     * left the GL context.
     */
    private final Semaphore renderDone = new Semaphore(0);

    /**
     * Frame helper for the render loop; it also creates the delegate handed out by
     * getDelegateHandle.
     */
    private Renderer renderer = new Renderer(this);
    
    /**
     * Both stay zero unless setupGlContext completes the GL path.
     */
    private long glContext;
    private int glxWindow;
    /**
     * External GL surface; it is dropped when the display has GLX off or the GL setup falls back.
     */
    private com.drarovan.windowing_system.GlSurface textureSource;
    /**
     * Either textureSource or a PixmapTextureUploader; non-null means this window renders through
     * the render loop.
     */
    private com.drarovan.windowing_system.GlSurface textureUploader;

    /**
     * When set, each frame checks whether the display is dirty and then calls updateRefresh.
     */
    boolean needsRefresh;
    /**
     * Read by drawTexture for the clear; the alpha written there is always 0.
     */
    private Color clearColor;

    X11TopLevelWindowHandle(final X11Display display, final int windowX, final int windowY,
                            final int windowWidth, final int windowHeight, final com.drarovan.windowing_system.GlSurface textureSource)
    {
        super(display, windowX, windowY, windowWidth, windowHeight);
        // A texture source is kept only if the display has GLX enabled at construction.
        this.textureSource = display.isGlxEnabled() ? textureSource : null;
    }


    @Override
    protected void registerWindow() {
        super.registerWindow();

        // The display learns of this window only after the superclass has registered the native
        // one.
        display.addWindow(this);

        assert(Assertions.isTrue(windowHandle != 0));
    }

    @Override
    protected final int setupGlContext() {
        if (display.isGlxEnabled() && (textureSource != null || supportsTextureUpload())) {
            final int texture = createTexture(true);
            if (texture != 0) {
                final long context = display.createGlContext(this);
                if (context != 0) {
                    final int glxWin = createGLXWindowFor(texture);
                    if (glxWin != 0) {
                        // The context is made current here only to load the GL function pointers
                        // and probe the upload approach; it is released at once so the render
                        // thread can make it current later.
                        if (GLX.glXMakeCurrent(display.xDisplay, glxWin, context)) {
                            GL.createCapabilities();
                            final TextureUploadApproach approach = TextureUploadApproach.create();
                            GLX.glXMakeCurrent(display.xDisplay, 0, 0);

                            if (approach != null) {
                                // No external source: content is painted through the delegate and
                                // uploaded from the pixmap.
                                if (textureSource == null) {
                                    assert(Assertions.isTrue(delegate == null));
                                    assert(Assertions.isTrue(textureSource == null));
                                    assert(Assertions.isTrue(!hasRenderThread()));
                                    assert(Assertions.isTrue(supportsTextureUpload()));

                                    // The delegate exists before the uploader is built, and once
                                    // set it diverts all later paint calls from the back buffer.
                                    delegate = getDelegateHandle();
                                    textureUploader = new PixmapTextureUploader(this);
                                } else {
                                    textureUploader = textureSource;
                                }
                                assert(Assertions.isTrue(textureUploader != null));

                                this.glContext = context;
                                this.glxWindow = glxWin;
                                return texture;
                            }

                            X11WindowingSystem.log.warn("No texture upload appoach found");
                        } else {
                            X11WindowingSystem.log.warn("Could not make context current");
                        }
                        // Teardown order is GLX window, then context, then texture, the reverse of
                        // creation.
                        if (useGlx) {
                            destroyGLXWindow(windowHandle, glxWin);
                        }
                    } else {
                        X11WindowingSystem.log.warn("Could not create GLX window");
                    }
                    display.destroyGlContext(this, context);
                    dispose(windowHandle, texture);
                } else {
                    X11WindowingSystem.log.warn("Could not create GLX context");
                    // No GLX window was created yet, so only the texture is released.
                    dispose(windowHandle, texture);
                }
            }

            X11WindowingSystem.log.warn("Disabling Open GL support");
            display.disableGlx();
        }

        // After a fallback, getCurrentSurface returns null and expose events go to the back-buffer
        // path again.
        textureSource = null;

        assert(Assertions.isTrue(glContext == 0));
        assert(Assertions.isTrue(glxWindow == 0));
        assert(Assertions.isTrue(textureUploader == null));

        return createTexture(false);
    }
    protected abstract int createTexture(boolean glxEnabled);

    @Override
    public void destroy() {
        assert(Assertions.isTrue(isUiThread()));

        stopRenderThread();
        renderer.dispose();

        if (glxWindow != 0) {
            if (useGlx) {
                destroyGLXWindow(windowHandle, glxWindow);
            }
            glxWindow = 0;
        }
        if (glContext != 0) {
            display.destroyGlContext(this, glContext);
            glContext = 0;
        }

        synchronized(paintLock) {
            if (backBuffer != null) {
                backBuffer.dispose();
                backBuffer = null;
            }
        }

        display.removeWindow(this);

        super.destroy();
    }

    protected abstract boolean supportsTextureUpload();

    @Override
    public boolean isRenderThread() {
        return Thread.currentThread() == renderThread;
    }

    @Override
    public void setClearColor(final Color clearColor) {
        this.clearColor = clearColor;
    }

    @Override
    public boolean beginPaint()
    {
        assert(Assertions.isTrue(!isDispatching()));
        assert(Assertions.isTrue(isUiThread()));

        if (delegate != null) {
            delegate.setSize(windowWidth, windowHeight);
            return delegate.beginPaint();
        } else {
            assert(Assertions.isTrue(textureSource == null));

            synchronized(paintLock) {
                assert(Assertions.isTrue(!paintPending));
                paintPending = true;

                ensureBackBuffer();
            }
            return true;
        }
    }

    /**
     * Clears to clearColor (black if none) and draws the delegate texture as one quad of width by
     * height. GL_TEXTURE_RECTANGLE takes coordinates in texels, so the texture coordinates equal
     * the vertex positions. A texture id of -1 draws nothing, not even the clear.
     */
    private void drawTexture() {
        assert(Assertions.isTrue(isRenderThread()));
        assert(Assertions.isTrue(delegate != null));

        final int texture = delegate.getTextureId();
        if (texture != -1) {
            final Color c = clearColor;
            if (c != null) {
                GL11.glClearColor(c.red(), c.green(), c.blue(), 0);
            } else {
                GL11.glClearColor(0, 0, 0, 0);
            }
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);

            final int width = delegate.getTextureWidth();
            final int height = delegate.getTextureHeight();

            GL11.glBindTexture(GL31.GL_TEXTURE_RECTANGLE, texture);
            // GL_MODULATE multiplies the texel by the current color.
            GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);

            GL11.glBegin(GL11.GL_QUADS);
            {
                GL11.glTexCoord2f(0f, 0f);
                GL11.glVertex2f(0f, 0f);

                GL11.glTexCoord2f(width, 0f);
                GL11.glVertex2f(width, 0f);

                GL11.glTexCoord2f(width, height);
                GL11.glVertex2f(width, height);

                GL11.glTexCoord2f(0f, height);
                GL11.glVertex2f(0f, height);
            }
            GL11.glEnd();
        }
    }

    /**
     * Runs under paintLock from beginPaint. An existing buffer is reused and resized if its
     * capacity covers the pixel size; otherwise it is disposed and recreated. With capacity 800 by
     * 600, a 1024 by 600 window recreates it, while 640 by 480 only resizes.
     */
    private void ensureBackBuffer() {
        assert(Assertions.isTrue(paintPending));
        assert(Assertions.isTrue(isUiThread()));
        assert(Assertions.isTrue(delegate == null));

        final int pixelWidth = getPixelWidth();
        final int pixelHeight = getPixelHeight();

        assert(Assertions.isTrue(pixelWidth > 0));
        assert(Assertions.isTrue(pixelHeight > 0));

        if (backBuffer == null) {
            backBuffer = display.bufferFactory.create(this);
        } else if ((backBuffer.capacityWidth() < pixelWidth) || (backBuffer.capacityHeight() < pixelHeight)) {
            if (backBuffer != null) {
                backBuffer.dispose();
            }
            backBuffer = display.bufferFactory.create(this);
        } else {
            backBuffer.resize(windowWidth, windowHeight);
        }

        assert(Assertions.isTrue(backBuffer != null));
        assert(Assertions.isTrue(backBuffer.width() == getPixelWidth()));
        assert(Assertions.isTrue(backBuffer.height() == getPixelHeight()));
        assert(Assertions.isTrue(backBuffer != null));
    }

    @Override
    public com.drarovan.graphics.GraphicsOutput createGraphicsOutput() {
        assert(Assertions.isTrue(!isDispatching()));
        assert(Assertions.isTrue(isUiThread()));

        if (delegate != null) {
            return delegate.createGraphicsOutput();
        } else {
            assert(Assertions.check(paintPending, "beginPaint/endPaint should be called around any calls to createGraphicsOutput"));
            assert(Assertions.isTrue(backBuffer != null));
            return backBuffer.getOutput();
        }
    }

    @Override
    public void endPaint(final List affectedRegions, final boolean erase) {
        assert(Assertions.isTrue(!isDispatching()));
        assert(Assertions.isTrue(isUiThread()));

        if (delegate != null) {
            delegate.endPaint(affectedRegions, erase);
        } else {
            assert(Assertions.isTrue(paintPending));
            assert(Assertions.isTrue(backBuffer != null));
            assert(Assertions.isTrue(affectedRegions != null));
            assert(Assertions.isTrue(!affectedRegions.isEmpty()));
            assert(Assertions.isTrue(backBuffer.width() == getPixelWidth()));
            assert(Assertions.isTrue(backBuffer.height() == getPixelHeight()));

            List mergedRegions;
            synchronized(paintLock) {
                assert(Assertions.isTrue(paintPending));

                mergedRegions = mergeDirtyRegions(affectedRegions);

                paintPending = false;
            }
            synchronized(backBuffer) {
                backBuffer.paint(mergedRegions, erase);
            }
            display.flush();
        }
    }

    /**
     * With nothing queued, the caller's list is returned unchanged. Otherwise the caller's
     * rectangles are copied, and each queued rectangle that meets the window is clipped to it and
     * added; the rest are dropped. In a 200 by 100 window, a queued (150, 80, 100, 50) becomes
     * (150, 80, 50, 20). The queue is cleared either way.
     */
    private List mergeDirtyRegions(final List affectedRegions) {
        assert(Assertions.isTrue(paintPending));
        assert(Assertions.isTrue(backBuffer != null));
        assert(Assertions.isTrue(isUiThread()));

        if (dirtyRegions.isEmpty()) {
            return affectedRegions;
        } else {
            final List requested = new ArrayList(affectedRegions.size() + dirtyRegions.size());
            for (ReadableIntRectangle affectedRegion: (List<ReadableIntRectangle>) affectedRegions) {
                requested.add(affectedRegion.copy());
            }

            for (IntRectangle dirtyRegion: (List<IntRectangle>) dirtyRegions) {
                if (dirtyRegion.intersects(0, 0, windowWidth, windowHeight)) {
                    dirtyRegion.clipTo(0, 0, windowWidth, windowHeight);
                    Regions.add(dirtyRegion, requested);
                }
            }

            dirtyRegions.clear();

            return requested;
        }
    }

    /**
     * When an external texture source supplies the content, exposes are ignored. When no paint is
     * pending and the current buffer covers the exposed area, the buffer is invalidated directly;
     * otherwise the rectangle is queued for the next endPaint. With a 300 by 200 buffer, (250,
     * 150, 100, 60) ends at x 350 and is queued.
     */
    protected void handleExposedEvent(final int x, final int y, final int width, final int height) {
        assert(Assertions.isTrue(x >= 0));
        assert(Assertions.isTrue(y >= 0));
        assert(Assertions.isTrue(width > 0));
        assert(Assertions.isTrue(height > 0));
        assert(Assertions.isTrue(isDispatching()));

        if (textureSource != null) return;

        boolean invalidated = false;
        synchronized(paintLock) {
            if (!paintPending && backBuffer != null) {
                final int backBufferWidth = backBuffer.width();
                final int backBufferHeight = backBuffer.height();
    
                if (canFitSize(backBufferWidth, backBufferHeight) && ((x + width) <= backBufferWidth) && ((y + height) <= backBufferHeight)) {
                    synchronized(backBuffer) {
                        backBuffer.invalidate(x, y, width, height);
                    }
    
                    invalidated = true;
                }
            }
    
            if (!invalidated) {
                Regions.add(new IntRectangle(x, y, width, height), dirtyRegions);
            }
        }
    }
    protected abstract boolean canFitSize(int width, int height);

    protected abstract void handleWindowMovedEvent(int windowX, int windowY);

    protected abstract void handleWindowResizedEvent(final int width, final int height);

    /**
     * Every event handler below sends its event through here to the display.
     */
    protected void dispatchEvent(final WindowEvent event) {
        display.dispatch(event);
    }

    /**
     * Unknown button codes produce no event. The pressed button's bit is added so the dispatched
     * modifiers include it. Adding 0.5 puts the point at the pixel center, and the last pair is
     * relative to the display offset.
     */
    protected void handleMouseButtonPressedEvent(final long timestamp, final int deviceId, final boolean synthetic, int modifierState, final int button, final int localX, final int localY, final int screenX, final int screenY, final int clickCount) {
        assert(Assertions.isTrue(isDispatching()));

        final MouseButton mouseButton = MouseButton.fromCode(button);

        if (mouseButton != null) {
            modifierState |= Modifiers.buttonMask(button);

            dispatchEvent(new MouseButtonPressedEvent(this, timestamp, InputDevice.fromCode(deviceId), synthetic, Modifiers.fromState(modifierState), mouseButton, 0.5f + localX, 0.5f + localY, 0.5f + screenX, 0.5f + screenY, screenX - display.getOffsetX(), screenY - display.getOffsetY(), clickCount));
        }
    }

    /**
     * The released button's bit is removed, so the modifiers describe the state after the release.
     */
    protected void handleMouseButtonReleasedEvent(final long timestamp, final int deviceId, final boolean synthetic, int modifierState, final int button, final int localX, final int localY, final int screenX, final int screenY, final int clickCount) {
        assert(Assertions.isTrue(isDispatching()));

        final MouseButton mouseButton = MouseButton.fromCode(button);

        if (mouseButton != null) {
            final InputDevice device = InputDevice.fromCode(deviceId);

            modifierState &= ~Modifiers.buttonMask(button);

            dispatchEvent(new MouseButtonReleasedEvent(this, timestamp, device, synthetic, Modifiers.fromState(modifierState), mouseButton, 0.5f + localX, 0.5f + localY, 0.5f + screenX, 0.5f + screenY, screenX - display.getOffsetX(), screenY - display.getOffsetY(), clickCount));
        }
    }

    protected void handleMouseMovedEvent(final long timestamp, final int deviceId, final boolean synthetic, final int state, final int localX, final int localY, final int screenX, final int screenY) {
        assert(Assertions.isTrue(isDispatching()));

        // Pointer motion also reveals window moves that were not reported separately.
        checkWindowMoved(localX, localY, screenX, screenY);

        dispatchEvent(new MouseMovedEvent(this, timestamp, InputDevice.fromCode(deviceId), synthetic, Modifiers.fromState(state), 0.5f + localX, 0.5f + localY, 0.5f + screenX, 0.5f + screenY, screenX - display.getOffsetX(), screenY - display.getOffsetY()));
    }

    /**
     * The window origin is the screen point minus the local point: screen (500, 300) with local
     * (20, 10) gives (480, 290), and the move handler runs only if that differs from windowX and
     * windowY.
     */
    private void checkWindowMoved(final int localX, final int localY, final int screenX, final int screenY) {
        final int dx = screenX - localX;
        final int dy = screenY - localY;
        if (dx != windowX || dy != windowY) {
            handleWindowMovedEvent(dx, dy);
        }
    }

    protected void handleMouseEnterEvent(final long timestamp, final int deviceId, final boolean synthetic, final int state, final int localX, final int localY, final int screenX, final int screenY) {
        assert(Assertions.isTrue(isDispatching()));

        dispatchEvent(new MouseEnterEvent(this, timestamp, InputDevice.fromCode(deviceId), synthetic, Modifiers.fromState(state), 0.5f + localX, 0.5f + localY, 0.5f + screenX, 0.5f + screenY, screenX - display.getOffsetX(), screenY - display.getOffsetY()));
    }

    protected void handleMouseExitEvent(long timestamp, int deviceId, boolean synthetic, int state, int localX, int localY, int screenX, int screenY) {
        assert(Assertions.isTrue(isDispatching()));

        dispatchEvent(new MouseExitEvent(this, timestamp, InputDevice.fromCode(deviceId), synthetic, Modifiers.fromState(state), 0.5f + localX, 0.5f + localY, 0.5f + screenX, 0.5f + screenY, screenX - display.getOffsetX(), screenY - display.getOffsetY()));
    }

    /**
     * Unlike the other pointer events, wheel coordinates carry no half-pixel offset; the amount is
     * counted in vertical steps.
     */
    protected void handleMouseWheelEvent(final long timestamp, final int deviceId, final boolean synthetic, final int state, final int localX, final int localY, final int screenX, final int screenY, final int amount) {
        assert(Assertions.isTrue(isDispatching()));

        dispatchEvent(new MouseWheelEvent(this, timestamp, InputDevice.fromCode(deviceId), synthetic, Modifiers.fromState(state), localX, localY, screenX, screenY, screenX - display.getOffsetX(), screenY - display.getOffsetY(), amount, WheelUnit.STEPS, com.drarovan.base.geom.Orientation.VERTICAL));
    }

    /**
     * The count is raised before dispatch so input priority is already high while the press is
     * handled. The start point is stored after dispatch, and the press carries a zero delta.
     */
    protected void handleTouchPressedEvent(final long timestamp, final int deviceId, final boolean synthetic, final int touchId, final double localX, final double localY, final double screenX, final double screenY) {
        assert(Assertions.check(touchCount >= 0));

        ++touchCount;
        notifyTouchChanged();

        dispatchEvent(new TouchPressedEvent(this, timestamp, PointerKind.TOUCH, InputDevice.fromCode(deviceId), synthetic, Modifiers.NONE, localX, localY, screenX, screenY, 0, 0, touchId, new DoubleRectangle(screenX - touchRadius, screenY - touchRadius, 2 * touchRadius, 2 * touchRadius)));
        touchPoints.put(touchId, new DoublePoint(localX, localY));
    }

    /**
     * An unknown id is seeded with the current point, giving a zero delta. A last point of (10,
     * 10) and a new one of (13, 7) give a delta of (3, -3). The stored point is updated before
     * dispatch.
     */
    protected void handleTouchUpdateEvent(final long timestamp, final int deviceId, final boolean synthetic, final int touchId, final double localX, final double localY, final double screenX, final double screenY) {
        DoublePoint last = (DoublePoint) touchPoints.get(touchId);
        if (last == null) {
            last = new DoublePoint(localX, localY);
            touchPoints.put(touchId, last);
        }

        final TouchUpdateEvent event = new TouchUpdateEvent(this, timestamp, PointerKind.TOUCH, InputDevice.fromCode(deviceId), synthetic, Modifiers.NONE, localX, localY, screenX, screenY, localX - last.getX(), localY - last.getY(), touchId, new DoubleRectangle(screenX - touchRadius, screenY - touchRadius, 2 * touchRadius, 2 * touchRadius));
        event.setPrimary(true); // every update counts as a primary one

        last.setX(localX);
        last.setY(localY);

        dispatchEvent(event);
    }

    /**
     * The count drops before dispatch. For an unknown id the delta is measured from (0, 0), so it
     * equals the position; a known id is removed from the map.
     */
    protected void handleTouchReleasedEvent(final long timestamp, final int deviceId, final boolean synthetic, final int touchId, final double localX, final double localY, final double screenX, final double screenY) {
        assert(Assertions.check(touchCount >= 1));

        --touchCount;
        notifyTouchChanged();

        DoublePoint last = (DoublePoint) touchPoints.get(touchId);
        if (last == null) {
            last = new DoublePoint(0, 0);
        } else {
            touchPoints.remove(touchId);
        }

        dispatchEvent(new TouchReleasedEvent(this, timestamp, PointerKind.TOUCH, InputDevice.fromCode(deviceId), synthetic, Modifiers.NONE, localX, localY, screenX, screenY, localX - last.getX(), localY - last.getY(), touchId, new DoubleRectangle(new DoubleRectangle(screenX - touchRadius, screenY - touchRadius, 2 * touchRadius, 2 * touchRadius))));
    }

    /**
     * Local coordinates come from the screen point minus the window origin; dragInside must be
     * false on entry and is set only after dispatch.
     */
    protected void handleInternalDragEnterEvent(final long timestamp, final int deviceId, final boolean synthetic, final int modifierState, final int screenX, final int screenY) {
        assert(Assertions.isTrue(display.isDragging()));
        assert(Assertions.isTrue(!dragInside));
        assert(Assertions.isTrue(isDispatching()));

        final DragContent content = display.getDragContent();
        assert(Assertions.isTrue(content != null));
        if (content == null) return;

        dispatchEvent(new DragEnterEvent(this, timestamp, InputDevice.fromCode(deviceId), synthetic, Modifiers.fromState(modifierState), screenX - windowX + 0.5f, screenY - windowY + 0.5f, screenX + 0.5f, screenY + 0.5f, screenX - display.getOffsetX(), screenY - display.getOffsetY(), content));

        dragInside = true;
    }

    /**
     * The exit reuses the time and position of the last drag-over, since this callback gets none.
     */
    protected void handleInternalDragExitEvent() {
        assert(Assertions.isTrue(display.isDragging()));
        assert(Assertions.isTrue(dragInside));
        assert(Assertions.isTrue(isDispatching()));

        final DragContent content = display.getDragContent();
        assert(Assertions.isTrue(content != null));
        if (content == null) return;

        dispatchEvent(new DragExitEvent(this, dragEventTime, InputDevice.NONE, false, Modifiers.NONE, dragLocalX, dragLocalY, dragX, dragY, 0f, 0f, content));

        dragInside = false;
    }

    /**
     * The time and position are recorded for a later exit; the action mask indexes DropAction
     * directly.
     */
    protected void handleInternalDragOverEvent(final long timestamp, final int deviceId, final boolean synthetic, final int modifierState, final int screenX, final int screenY, final int actionMask) {
        assert(Assertions.isTrue(display.isDragging()));
        assert(Assertions.isTrue(isDispatching()));

        final DragContent content = display.getDragContent();
        assert(Assertions.isTrue(content != null));
        if (content == null) return;

        dragLocalX = screenX - windowX;
        dragLocalY = screenY - windowY;
        dragEventTime = timestamp;
        dragX = screenX;
        dragY = screenY;

        dispatchEvent(new DragOverEvent(this, timestamp, InputDevice.fromCode(deviceId), synthetic, Modifiers.fromState(modifierState), screenX - windowX + 0.5, screenY - windowY + 0.5, screenX + 0.5, screenY + 0.5, screenX - display.getOffsetX(), screenY - display.getOffsetY(), content, DropAction.values()[actionMask], 0));
    }

    /**
     * With no drag content, the drag is simply marked as having left.
     */
    protected void handleInternalDropEvent(final long timestamp, final int deviceId, final boolean synthetic, final int modifierState, final int screenX, final int screenY, final int actionMask) {
        assert(Assertions.isTrue(display.isDragging()));
        assert(Assertions.isTrue(isDispatching()));

        final DragContent content = display.getDragContent();
        assert(Assertions.isTrue(content != null));
        if (content == null) {
            dragInside = false;
            return;
        }

        final InputDevice device = InputDevice.fromCode(deviceId);
        final Modifiers modifiers = Modifiers.fromState(modifierState);

        dispatchEvent(new DropEvent(this, timestamp, device, synthetic, modifiers, screenX - windowX + 0.5f, screenY - windowY + 0.5f, screenX + 0.5f, screenY + 0.5f, screenX - display.getOffsetX(), screenY - display.getOffsetY(), display.getDragContent(), DropAction.values()[actionMask], 0));

        dragInside = false;
    }

    /**
     * The dropped file list becomes the display's drag content, and dragInside is reset so the
     * first external drag-over dispatches an enter.
     */
    protected void handleExternalDragEnterEvent(final String[] files) {
        assert(Assertions.isTrue(files != null));
        assert(Assertions.isTrue(isDispatching()));

        display.setDragContent(new ExternalDragContent(display, files, true));

        dragInside = false;
    }

    /**
     * External drags get no enter callback with a position, so the first drag-over sends the enter
     * before its over event. Device and modifiers are blank, the raw modifier state travels as the
     * last argument, and the action is kept for the drop.
     */
    protected void handleExternalDragOverEvent(final long timestamp, final int screenX, final int screenY, final int modifierState, final int actionMask) {
        assert(Assertions.isTrue(isDispatching()));

        final DragContent content = display.getDragContent();
        assert(Assertions.isTrue(content != null));
        if (content == null) return;

        dragLocalX = screenX - windowX;
        dragLocalY = screenY - windowY;
        dragEventTime = timestamp;
        dragX = screenX;
        dragY = screenY;
        dropOperation = DropAction.values()[actionMask];

        if (!dragInside) {
            dispatchEvent(new DragEnterEvent(this, timestamp, InputDevice.NONE, false, Modifiers.NONE, dragLocalX + 0.5f, dragLocalY + 0.5f, screenX + 0.5f, screenY + 0.5f, 0, 0, content));
            dragInside = true;
        }

        dispatchEvent(new DragOverEvent(this, timestamp, InputDevice.NONE, false, Modifiers.NONE, dragLocalX + 0.5f, dragLocalY + 0.5f, screenX + 0.5f, screenY + 0.5f, 0, 0, content, dropOperation, modifierState));
    }

    /**
     * An exit is sent only if an enter was dispatched; only then is the display's drag content
     * cleared.
     */
    protected void handleExternalDragExitEvent() {
        assert(Assertions.isTrue(isDispatching()));

        final DragContent content = display.getDragContent();
        assert(Assertions.isTrue(content != null));
        if (content == null) {
            dragInside = false;
            return;
        }

        if (dragInside) {
            dispatchEvent(new DragExitEvent(this, dragEventTime, InputDevice.NONE, false, Modifiers.NONE, dragLocalX, dragLocalY, dragX, dragY, 0, 0, content));

            dragInside = false;
            display.setDragContent(null);
        }
    }

    /**
     * The drop uses the position and action of the last drag-over and is sent only after an enter;
     * the drag content is cleared in every case that gets this far.
     */
    protected void handleExternalDropEvent(final int modifierState) {
        assert(Assertions.isTrue(isDispatching()));
        assert(Assertions.isTrue(modifierState != 0));

        final DragContent content = display.getDragContent();
        assert(Assertions.isTrue(content != null));
        if (content == null) {
            dragInside = false;
            return;
        }

        if (dragInside) {
            dispatchEvent(new DropEvent(this, dragEventTime, InputDevice.NONE, false, Modifiers.NONE, dragLocalX, dragLocalY, dragX, dragY, 0, 0, content, dropOperation, modifierState));
            dragInside = false;
        }
        display.setDragContent(null);
    }

    @Override
    public void forwardEvent(final ForwardedEvent event, final EventTarget target, final boolean consumeOnce, final int modifierState) {
        assert(Assertions.isTrue(isUiThread()));
        assert(Assertions.isTrue(!isDispatching()));

        display.dispatchTo(event, target, this);
    }

    protected void handleKeyPressedEvent(final long timestamp, final int deviceId, final boolean synthetic, final int modifierState, final int keyCode, final int keySymCode, final int rawKeySymCode, final boolean repeat) {
        assert(Assertions.isTrue(isDispatching()));

        // Both the translated and the raw key symbol are looked up and passed on with the key
        // code.
        final KeySym keySym = KeySyms.fromCode(keySymCode);
        final KeySym rawKeySym = KeySyms.fromCode(rawKeySymCode);

        final InputDevice device = InputDevice.fromCode(deviceId);

        dispatchEvent(new KeyPressedEvent(this, timestamp, device, synthetic, Modifiers.fromState(modifierState), keyCode, keySym, rawKeySym, repeat));
    }

    protected void handleKeyReleasedEvent(final long timestamp, final int deviceId, final boolean synthetic, final int modifierState, final int keyCode, final int keySymCode, final int rawKeySymCode) {
        assert(Assertions.isTrue(isDispatching()));

        final KeySym keySym = KeySyms.fromCode(keySymCode);
        final KeySym rawKeySym = KeySyms.fromCode(rawKeySymCode);

        dispatchEvent(new KeyReleasedEvent(this, timestamp, InputDevice.fromCode(deviceId), synthetic, Modifiers.fromState(modifierState), keyCode, keySym, rawKeySym));
    }

    @Override
    protected InputPriority getInputPriority() {
        assert(Assertions.check(isUiThread()));

        if (touchCount > 0) {
            return new InputPriority(PriorityLevel.HIGH, 100);
        } else {
            return super.getInputPriority();
        }
    }

    @Override
    public void onDeviceStateChanged(int x, DeviceState deviceState, int value, int state)
    {
        
    }

    @Override
    public void onStateChanged(int x, boolean mouse, int state, int connection)
    {
        
    }

    protected abstract void handleWindowActivatedEvent();
    protected abstract void handleWindowDeactivatedEvent();
    protected abstract void handleWindowCloseRequestEvent();
    protected abstract void handleWindowMinimizedEvent();
    protected abstract void handleWindowMaximizedEvent();
    protected abstract void handleWindowMadeFullscreenEvent();
    protected abstract void handleWindowInNormalStateEvent();


    @Override
    public com.drarovan.windowing_system.GlSurface getCurrentSurface() {
        return textureSource;
    }

    @Override
    protected void onShown() {
        super.onShown();

        if (textureUploader != null) {
            startRenderThread();
        }
    }

    @Override
    protected void onHidden() {
        if (textureUploader != null) {
            stopRenderThread();
        }

        super.onHidden();
    }

    /**
     * No thread is created here: the flag is set and the display is asked to schedule rendering
     * for this window, and renderLoop checks the flag when it runs.
     */
    private void startRenderThread() {
        assert(Assertions.isTrue(isUiThread()));
        assert(Assertions.isTrue(textureUploader != null));
        assert(Assertions.isTrue(display.isGlxEnabled()));
        assert(Assertions.isTrue(glContext != 0));
        assert(Assertions.isTrue(glxWindow != 0));

        assert(Assertions.isTrue(!hasRenderThread()));
        assert(Assertions.isTrue(!renderActive));

        renderActive = true;

        display.scheduleRender(this);
    }

    /**
     * Clearing the flag makes renderLoop leave at its next check; the UI thread then blocks on
     * renderDone until the loop has returned. If the wait is interrupted it is logged and the
     * display is still told to unschedule.
     */
    private void stopRenderThread() {
        assert(Assertions.isTrue(isUiThread()));
        if (renderActive) {
            assert(Assertions.isTrue(textureUploader != null));
            assert(Assertions.isTrue(renderThread != null));
            assert(Assertions.isTrue(display.isGlxEnabled()));
            assert(Assertions.isTrue(glContext != 0));
            assert(Assertions.isTrue(glxWindow != 0));
    
            renderActive = false;
    
            try {
                renderDone.acquire();
                renderActive = false;
            } catch(InterruptedException e) {
                X11WindowingSystem.log.error(e);
            }

            display.unscheduleRender(this);
        }
        assert(Assertions.isTrue(renderThread == null));
    }

    /**
     * With useGlx false, the pixmap id itself serves as the drawable.
     */
    private int createGLXWindowFor(int pixmap) {
        assert(Assertions.isTrue(isUiThread()));

        if (useGlx) {
            return createGLXWindow(windowHandle, pixmap);
        } else {
            return pixmap;
        }
    }

    /**
     * The GLX window is created from the display's shared GLX config with no attribute list, and
     * the handle is cast to int.
     */
    private static int createGLXWindow(long window, int pixmap) { return (int) org.lwjgl.opengl.GLX13.glXCreateWindow(X11Display.glxDisplay, X11Display.glxConfig, window, (int[]) null); }
    /**
     * glXDestroyWindow is looked up by name and called through JNI.
     */
    private static void destroyGLXWindow(long window, int glxWindow) { org.lwjgl.system.JNI.invokePPV(X11Display.glxDisplay, glxWindow, GL.getFunctionProvider().getFunctionAddress("glXDestroyWindow")); }

    /**
     * Runs on the thread the display schedules. If stopping was requested before it began, it
     * releases renderDone at once so stopRenderThread doesn't hang. It makes the context current,
     * with the same release on failure, then draws frames every 16 ms until renderActive clears. A
     * frame at 1000 ms sets the next at 1016; an iteration reaching 1005 sleeps 11 ms. On exit
     * renderThread is cleared before the release, so the waiting UI thread sees it null.
     */
    void renderLoop() {
        assert(Assertions.isTrue(renderThread == null));
        assert(Assertions.isTrue(textureUploader != null));
        assert(Assertions.isTrue(display.isGlxEnabled()));
        assert(Assertions.isTrue(display.hasRenderSupport()));
        assert(Assertions.isTrue(glContext != 0));
        assert(Assertions.isTrue(glxWindow != 0));

        if (!renderActive) {
            renderDone.release();
            return;
        }
        renderThread = Thread.currentThread();

        assert(Assertions.isTrue(isRenderThread()));

        if (!GLX.glXMakeCurrent(display.xDisplay, glxWindow, glContext)) {
            X11WindowingSystem.log.warn("glXMakeCurrent failed");

            renderActive = false;
            renderThread = null;
            renderDone.release();

            return;
        } else {
            GL.createCapabilities();
        }

        X11WindowingSystem.log.info("Open GL version: " + GL11.glGetString(GL11.GL_VERSION));

        final long interval = 16;
        long nextFrame = 0;

        final long startTime = System.currentTimeMillis();

        while (renderActive) {
            final long now = System.currentTimeMillis();
            // The flag is checked again before and after sleeping so a stop doesn't wait out a
            // whole frame.
            if (!renderActive) break;
            if (now < nextFrame) {
                try {
                    Thread.sleep(nextFrame - now);
                } catch(InterruptedException e) {
                    X11WindowingSystem.log.error(e);
                }
                if (!renderActive) break;
            }

            // Seconds since the loop started, handed to the uploader for animation.
            final float time = (System.currentTimeMillis() - startTime) / 1000f;

            GlChecks.check();

            nextFrame = now + interval;

            renderer.beginFrame();

            // Refresh is updated only when requested and the display reports itself dirty.
            if (needsRefresh) {
                if (display.isDirty()) {
                    display.updateRefresh();
                }
            }

            renderFrame(time);

            GL11.glFlush();

            // The renderer waits until the frame deadline before the buffers are swapped.
            renderer.waitUntil(nextFrame);

            GlChecks.check();

            GLX.glXSwapBuffers(display.xDisplay, glxWindow);
        }

        renderer.end();

        renderThread = null;
        renderDone.release();
    }


    /**
     * A zero width or height draws nothing. Otherwise it sets a viewport covering the window,
     * alpha blending, both texture targets and an identity modelview, then binds the uploader's
     * target and lets it render.
     */
    private void renderFrame(float time) {
        assert(Assertions.isTrue(isRenderThread()));
        assert(Assertions.isTrue(textureUploader != null));

        GlChecks.check();

        final IntSize size = getSize();
        
        final float widthAsFloat = size.getWidth();
        final float heightAsFloat = size.getHeight();

        if ((widthAsFloat != 0) && (heightAsFloat != 0)) {
            GL11.glViewport(0, 0, size.getWidth(), size.getHeight());

            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

            GL11.glEnable(GL31.GL_TEXTURE_RECTANGLE);
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();

            textureUploader.getTarget().bind();

            textureUploader.render(time);
        }
    }


    protected abstract com.drarovan.base.geom.IntSize getSize();


    /**
     * The renderer creates the delegate; GLX must be enabled and the call made on the UI thread.
     */
    public DelegateHandle getDelegateHandle() {
        assert(Assertions.isTrue(display.isGlxEnabled()));
        assert(Assertions.isTrue(isUiThread()));

        return renderer.createDelegate();
    }
}
