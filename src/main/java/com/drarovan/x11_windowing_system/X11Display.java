package com.drarovan.x11_windowing_system;

import static org.lwjgl.system.MemoryStack.stackPush;

import java.net.URI;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.lwjgl.PointerBuffer;
import org.lwjgl.opengl.GLX;
import org.lwjgl.opengl.GLX13;
import org.lwjgl.system.APIUtil;
import org.lwjgl.system.CallbackI;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.libffi.FFICIF;
import org.lwjgl.system.libffi.LibFFI;
import org.lwjgl.system.linux.X11;
import org.lwjgl.system.linux.XButtonEvent;
import org.lwjgl.system.linux.XCrossingEvent;
import org.lwjgl.system.linux.XErrorEvent;
import org.lwjgl.system.linux.XEvent;
import org.lwjgl.system.linux.XExposeEvent;
import org.lwjgl.system.linux.XKeyEvent;

import com.drarovan.windowing_system.ForwardedEvent;
import com.drarovan.windowing_system.PriorityLevel;

import unnamed.Assertions;
import unnamed.DragContent;
import unnamed.EventTarget;
import unnamed.WindowEvent;

/**
 * The connection to the X server named by DISPLAY, and its UI thread (its own, or the application's
 * event thread): the one thread that reads X events, turns them into the windows' handle...Event
 * calls, delivers the resulting events to the program's target and runs the tasks given to
 * {@link #invokeLater}.
 */
public class X11Display {
    /** The display and frame buffer configuration that GLX windows are made with (one display a program). */
    static long glxDisplay;
    static long glxConfig;

    private static final int POINTER = 1;
    private static final int KEYBOARD = 2;
    private static final int BUTTON1_MASK = 1 << 8;
    private static final int CONTROL_MASK = 1 << 2;
    private static final int DOUBLE_CLICK_MILLIS = 400;

    final long xDisplay;
    final long root;
    final long visual;
    final int depth;
    final long gc;
    final BackBufferFactory bufferFactory = new BackBufferFactory(this);
    final long wmProtocols;
    final long wmDeleteWindow;
    final long xdndAware;
    private final long xdndEnter;
    private final long xdndPosition;
    private final long xdndStatus;
    private final long xdndLeave;
    private final long xdndDrop;
    private final long xdndFinished;
    private final long xdndSelection;
    private final long xdndActionCopy;
    private final long xdndActionMove;
    private final long uriList;

    private final EventTarget target;
    private final HashMap windows = new HashMap();
    private final HashMap renderThreads = new HashMap();
    private final LinkedBlockingQueue tasks = new LinkedBlockingQueue();
    private final HashSet keysDown = new HashSet();
    private final Thread uiThread;
    private final Executor executor;
    private volatile boolean running = true;
    private boolean dispatching;
    private volatile boolean glxEnabled;

    private DragContent dragContent;
    private X11TopLevelWindowHandle dragTarget;
    private X11WindowHandle firstInput;
    private long dndSource;
    private long[] pendingPosition;

    private long lastClickTime;
    private int lastClickButton;
    private int lastClickX;
    private int lastClickY;
    private int clickCount;

    /** Logs X errors: Xlib's own handler would end the program at the first one. */
    private static final CallbackI ERROR_HANDLER = new CallbackI() {
        private final FFICIF callInterface = APIUtil.apiCreateCIF(LibFFI.FFI_DEFAULT_ABI, LibFFI.ffi_type_sint32, LibFFI.ffi_type_pointer, LibFFI.ffi_type_pointer);

        public FFICIF getCallInterface() {
            return callInterface;
        }

        public void callback(final long result, final long args) {
            final XErrorEvent error = XErrorEvent.create(MemoryUtil.memGetAddress(MemoryUtil.memGetAddress(args + 8)));
            X11WindowingSystem.log.warn("X error " + error.error_code() + " of request " + error.request_code() + " on 0x" + Long.toHexString(error.resourceid()));
            MemoryUtil.memPutLong(result, 0);
        }
    };
    private static final long ERROR_HANDLER_ADDRESS = ERROR_HANDLER.address();

    /** Opens the display and starts its UI thread; events go to the target. */
    public X11Display(final EventTarget target) {
        this(target, null);
    }

    /**
     * Opens the display; events go to the target. With an executor, the calling thread is the UI
     * thread: its loop calls {@link #dispatchPendingEvents()} and the executor runs the tasks
     * given to {@link #invokeLater}. Without, the display starts a UI thread of its own.
     */
    public X11Display(final EventTarget target, final Executor executor) {
        this.target = target;
        this.executor = executor;
        Xlib.call("XInitThreads");
        Xlib.call("XSetErrorHandler", ERROR_HANDLER_ADDRESS);
        xDisplay = X11.nXOpenDisplay(0);
        if (xDisplay == 0) {
            throw new IllegalStateException("Cannot open the X display " + System.getenv("DISPLAY"));
        }
        final int screen = X11.XDefaultScreen(xDisplay);
        root = X11.XRootWindow(xDisplay, screen);
        visual = Xlib.call("XDefaultVisual", xDisplay, screen);
        depth = (int) Xlib.call("XDefaultDepth", xDisplay, screen);
        gc = Xlib.call("XDefaultGC", xDisplay, screen);
        Xlib.call("XkbSetDetectableAutoRepeat", xDisplay, 1, 0);
        wmProtocols = Xlib.atom(xDisplay, "WM_PROTOCOLS");
        wmDeleteWindow = Xlib.atom(xDisplay, "WM_DELETE_WINDOW");
        xdndAware = Xlib.atom(xDisplay, "XdndAware");
        xdndEnter = Xlib.atom(xDisplay, "XdndEnter");
        xdndPosition = Xlib.atom(xDisplay, "XdndPosition");
        xdndStatus = Xlib.atom(xDisplay, "XdndStatus");
        xdndLeave = Xlib.atom(xDisplay, "XdndLeave");
        xdndDrop = Xlib.atom(xDisplay, "XdndDrop");
        xdndFinished = Xlib.atom(xDisplay, "XdndFinished");
        xdndSelection = Xlib.atom(xDisplay, "XdndSelection");
        xdndActionCopy = Xlib.atom(xDisplay, "XdndActionCopy");
        xdndActionMove = Xlib.atom(xDisplay, "XdndActionMove");
        uriList = Xlib.atom(xDisplay, "text/uri-list");
        glxEnabled = findGlxConfig(screen);
        if (executor != null) {
            uiThread = Thread.currentThread();
        } else {
            uiThread = new Thread(this::run, "X11 UI");
            uiThread.start();
        }
    }

    /** Whether the server offers GLX with a double-buffered window configuration of the default visual. */
    private boolean findGlxConfig(final int screen) {
        glxConfig = 0;
        try (MemoryStack stack = stackPush()) {
            if (!GLX.glXQueryExtension(xDisplay, stack.mallocInt(1), stack.mallocInt(1))) {
                return false;
            }
            final PointerBuffer configs = GLX13.glXChooseFBConfig(xDisplay, screen, stack.ints(GLX13.GLX_DRAWABLE_TYPE, GLX13.GLX_WINDOW_BIT, GLX.GLX_DOUBLEBUFFER, 1, 0));
            final long visualId = Xlib.call("XVisualIDFromVisual", visual);
            final IntBuffer id = stack.mallocInt(1);
            for (int i = 0; configs != null && i < configs.remaining() && glxConfig == 0; i++) {
                if (GLX13.glXGetFBConfigAttrib(xDisplay, configs.get(i), GLX13.GLX_VISUAL_ID, id) == 0 && id.get(0) == visualId) {
                    glxConfig = configs.get(i);
                    glxDisplay = xDisplay;
                }
            }
            if (configs != null) {
                X11.XFree(configs);
            }
            return glxConfig != 0;
        } catch (final Throwable t) {
            X11WindowingSystem.log.warn("No GLX: " + t);
            return false;
        }
    }

    public boolean isGlxEnabled() {
        return glxEnabled;
    }

    public void disableGlx() {
        glxEnabled = false;
    }

    boolean hasRenderSupport() {
        return glxEnabled;
    }

    long createGlContext(final X11TopLevelWindowHandle window) {
        return GLX13.glXCreateNewContext(xDisplay, glxConfig, GLX13.GLX_RGBA_TYPE, 0, true);
    }

    void destroyGlContext(final X11TopLevelWindowHandle window, final long context) {
        GLX.glXDestroyContext(xDisplay, context);
    }

    /** Runs a window's render loop on a thread of its own, and returns once the loop runs or has ended, as stopping it expects. */
    void scheduleRender(final X11TopLevelWindowHandle window) {
        final Thread thread = new Thread(window::renderLoop, "X11 render");
        renderThreads.put(window, thread);
        thread.start();
        while (window.renderThread == null && thread.isAlive()) {
            Thread.onSpinWait();
        }
    }

    /** Waits for a window's render thread, whose loop was told to stop, to end. */
    void unscheduleRender(final X11TopLevelWindowHandle window) {
        final Thread thread = (Thread) renderThreads.remove(window);
        try {
            if (thread != null) {
                thread.join();
            }
        } catch (final InterruptedException e) {
            X11WindowingSystem.log.error(e);
        }
    }

    boolean hasRenderThread(final X11WindowHandle window) {
        return renderThreads.containsKey(window);
    }

    /** Whether the screen's refresh needs to be measured again: screen changes are not watched (no XRandR), so never. */
    boolean isDirty() {
        return false;
    }

    /** Nothing to measure again while screen changes are not watched. */
    void updateRefresh() {
    }

    void addWindow(final X11TopLevelWindowHandle window) {
        windows.put(window.windowHandle, window);
    }

    void removeWindow(final X11TopLevelWindowHandle window) {
        windows.remove(window.windowHandle);
        if (dragTarget == window) {
            dragTarget = null;
        }
        if (firstInput == window) {
            firstInput = null;
        }
    }

    /** A window of high input priority (a touch is down) has its X events handled before the other tasks. */
    void updateInputPriority(final X11WindowHandle window) {
        if (window.getInputPriority().level == PriorityLevel.HIGH) {
            firstInput = window;
        } else if (firstInput == window) {
            firstInput = null;
        }
    }

    /** The window of an X window id, or null. */
    X11TopLevelWindowHandle getWindow(final long windowHandle) {
        return (X11TopLevelWindowHandle) windows.get(windowHandle);
    }

    void flush() {
        Xlib.call("XFlush", xDisplay);
    }

    /** The desktop's origin on the screen: one screen, so the desktop starts where it does. */
    int getOffsetX() {
        return 0;
    }

    int getOffsetY() {
        return 0;
    }

    public boolean isUiThread() {
        return Thread.currentThread() == uiThread;
    }

    public boolean isDispatching() {
        return dispatching;
    }

    /** Delivers an event of the X event being handled to the program. */
    void dispatch(final WindowEvent event) {
        target.handleEvent(event);
    }

    /** Delivers an event that a window forwards to another target. */
    void dispatchTo(final ForwardedEvent event, final EventTarget target, final X11TopLevelWindowHandle window) {
        assert(Assertions.isTrue(isUiThread()));
        dispatching = true;
        try {
            target.handleEvent(event);
        } finally {
            dispatching = false;
        }
    }

    public boolean isDragging() {
        return dragContent != null;
    }

    public DragContent getDragContent() {
        return dragContent;
    }

    /** Starts a drag inside the program (on the UI thread, while a button is down), or ends one with null. */
    public void setDragContent(final DragContent content) {
        dragContent = content;
        if (content == null) {
            dragTarget = null;
        }
    }

    /** Runs a task on the UI thread, after the X event being handled. */
    public Future invokeLater(final Runnable task) {
        final FutureTask future = new FutureTask(() -> {
            try {
                task.run();
            } catch (final RuntimeException | Error e) {
                X11WindowingSystem.log.error(e);
                throw e;
            }
        }, null);
        if (executor != null) {
            executor.execute(future);
        } else {
            tasks.add(future);
        }
        return future;
    }

    /** Stops the UI thread (one of the display's own) and closes the connection; the windows must be disposed first. */
    public void close() throws InterruptedException {
        running = false;
        if (executor == null) {
            uiThread.join();
        }
        X11.XCloseDisplay(xDisplay);
    }

    /** On the UI thread: disposes the windows still open. */
    public void disposeWindows() {
        for (final Object window : new ArrayList(windows.values())) {
            ((X11TopLevelWindowHandle) window).destroy();
        }
    }

    private void run() {
        try {
            while (running) {
                final boolean pending = dispatchPendingEvent();
                if (pending && firstInput != null) {
                    continue;
                }
                final Runnable task = (Runnable) tasks.poll(pending ? 0 : 5, TimeUnit.MILLISECONDS);
                if (task != null) {
                    task.run();
                }
            }
        } catch (final InterruptedException e) {
            X11WindowingSystem.log.error(e);
        }
    }

    /** On the UI thread: handles the X events that have come, until the display is closed. */
    public void dispatchPendingEvents() {
        while (running && dispatchPendingEvent()) {
        }
    }

    /** Handles the next X event, when one has come; whether one had. */
    private boolean dispatchPendingEvent() {
        if ((int) Xlib.call("XPending", xDisplay) == 0) {
            return false;
        }
        try (XEvent event = XEvent.calloc()) {
            Xlib.call("XNextEvent", xDisplay, event.address());
            final X11TopLevelWindowHandle window = getWindow(event.xany().window());
            if (window != null) {
                dispatching = true;
                try {
                    handle(window, event);
                } catch (final Throwable t) {
                    X11WindowingSystem.log.error(t);
                } finally {
                    dispatching = false;
                }
            }
        }
        return true;
    }

    private void handle(final X11TopLevelWindowHandle w, final XEvent event) {
        switch (event.type()) {
            case X11.Expose: {
                final XExposeEvent e = event.xexpose();
                w.handleExposedEvent(e.x(), e.y(), e.width(), e.height());
                break;
            }
            case X11.ConfigureNotify: {
                // LWJGL's XConfigureEvent lacks the field "event" before "window": x, y, width and height are read at their C offsets
                final int x = MemoryUtil.memGetInt(event.address() + 48);
                final int y = MemoryUtil.memGetInt(event.address() + 52);
                final int width = MemoryUtil.memGetInt(event.address() + 56);
                final int height = MemoryUtil.memGetInt(event.address() + 60);
                if (width != w.windowWidth || height != w.windowHeight) {
                    w.handleWindowResizedEvent(width, height);
                }
                if (x != w.windowX || y != w.windowY) {
                    w.handleWindowMovedEvent(x, y);
                }
                break;
            }
            case X11.ButtonPress: {
                final XButtonEvent e = event.xbutton();
                if (e.button() == X11.Button4 || e.button() == X11.Button5) {
                    w.handleMouseWheelEvent(e.time(), POINTER, e.send_event(), e.state(), e.x(), e.y(), e.x_root(), e.y_root(), e.button() == X11.Button4 ? -1 : 1);
                } else {
                    w.handleMouseButtonPressedEvent(e.time(), POINTER, e.send_event(), e.state(), e.button(), e.x(), e.y(), e.x_root(), e.y_root(), countClick(e));
                }
                break;
            }
            case X11.ButtonRelease: {
                final XButtonEvent e = event.xbutton();
                if (dragContent != null && !(dragContent instanceof ExternalDragContent)) {
                    dragTo(e.time(), e.send_event(), e.state(), e.x_root(), e.y_root(), true);
                }
                w.handleMouseButtonReleasedEvent(e.time(), POINTER, e.send_event(), e.state(), e.button(), e.x(), e.y(), e.x_root(), e.y_root(), clickCount);
                break;
            }
            case X11.MotionNotify: {
                final XButtonEvent e = event.xbutton(); // XMotionEvent has the same fields up to state
                if (dragContent != null && !(dragContent instanceof ExternalDragContent)) {
                    dragTo(e.time(), e.send_event(), e.state(), e.x_root(), e.y_root(), false);
                } else {
                    w.handleMouseMovedEvent(e.time(), POINTER, e.send_event(), e.state(), e.x(), e.y(), e.x_root(), e.y_root());
                }
                break;
            }
            case X11.EnterNotify:
            case X11.LeaveNotify: {
                final XCrossingEvent e = event.xcrossing();
                if (event.type() == X11.EnterNotify) {
                    w.handleMouseEnterEvent(e.time(), POINTER, e.send_event(), e.state(), e.x(), e.y(), e.x_root(), e.y_root());
                } else {
                    w.handleMouseExitEvent(e.time(), POINTER, e.send_event(), e.state(), e.x(), e.y(), e.x_root(), e.y_root());
                }
                break;
            }
            case X11.KeyPress:
            case X11.KeyRelease:
                handleKey(w, event.xkey(), event.type() == X11.KeyPress);
                break;
            case X11.FocusIn:
                w.handleWindowActivatedEvent();
                break;
            case X11.FocusOut:
                w.handleWindowDeactivatedEvent();
                break;
            case X11.MapNotify:
                w.handleWindowInNormalStateEvent();
                w.onShown();
                break;
            case X11.UnmapNotify:
                w.handleWindowMinimizedEvent();
                w.onHidden();
                break;
            case X11.ClientMessage:
                handleMessage(w, event);
                break;
            case X11.SelectionNotify:
                receiveFiles(w, event.xselection().property());
                break;
            default:
                break;
        }
    }

    /** Counts presses of one button at one place in quick succession: 1, 2 (double click), ... */
    private int countClick(final XButtonEvent e) {
        if (e.button() == lastClickButton && e.time() - lastClickTime <= DOUBLE_CLICK_MILLIS
                && Math.abs(e.x_root() - lastClickX) <= 4 && Math.abs(e.y_root() - lastClickY) <= 4) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickButton = e.button();
        lastClickTime = e.time();
        lastClickX = e.x_root();
        lastClickY = e.y_root();
        return clickCount;
    }

    /** A key, its symbol with the modifiers (XLookupString) and its raw symbol (XLookupKeysym, index 0). */
    private void handleKey(final X11TopLevelWindowHandle w, final XKeyEvent e, final boolean pressed) {
        try (MemoryStack stack = stackPush()) {
            final PointerBuffer keySym = stack.callocPointer(1);
            Xlib.call("XLookupString", e.address(), MemoryUtil.memAddress(stack.malloc(16)), 16, keySym.address(), 0);
            final int rawKeySym = (int) Xlib.call("XLookupKeysym", e.address(), 0);
            if (pressed) {
                final boolean repeat = !keysDown.add(e.keycode());
                w.handleKeyPressedEvent(e.time(), KEYBOARD, e.send_event(), e.state(), e.keycode(), (int) keySym.get(0), rawKeySym, repeat);
            } else {
                keysDown.remove(e.keycode());
                w.handleKeyReleasedEvent(e.time(), KEYBOARD, e.send_event(), e.state(), e.keycode(), (int) keySym.get(0), rawKeySym);
            }
        }
    }

    /** A drag inside the program moved to, or was dropped at, a screen position: enter, exit, over or drop the window there. */
    private void dragTo(final long time, final boolean synthetic, final int state, final int screenX, final int screenY, final boolean drop) {
        X11TopLevelWindowHandle over = null;
        for (final Iterator it = windows.values().iterator(); it.hasNext();) {
            final X11TopLevelWindowHandle w = (X11TopLevelWindowHandle) it.next();
            if (screenX >= w.windowX && screenY >= w.windowY && screenX < w.windowX + w.windowWidth && screenY < w.windowY + w.windowHeight) {
                over = w;
            }
        }
        if (dragTarget != over) {
            if (dragTarget != null) {
                dragTarget.handleInternalDragExitEvent();
            }
            dragTarget = over;
            if (over != null) {
                over.handleInternalDragEnterEvent(time, POINTER, synthetic, state, screenX, screenY);
            }
        }
        final int action = (state & CONTROL_MASK) != 0 ? 1 : 2; // copy with Control, else move
        if (over != null && drop) {
            over.handleInternalDropEvent(time, POINTER, synthetic, state, screenX, screenY, action);
        } else if (over != null) {
            over.handleInternalDragOverEvent(time, POINTER, synthetic, state, screenX, screenY, action);
        }
        if (drop) {
            setDragContent(null);
        }
    }

    /** The close request of the window manager, and the messages of a drag from another program (XDND). */
    private void handleMessage(final X11TopLevelWindowHandle w, final XEvent e) {
        final long type = e.xclient().message_type();
        if (type == wmProtocols && Xlib.messageData(e, 0) == wmDeleteWindow) {
            w.handleWindowCloseRequestEvent();
        } else if (type == xdndEnter) {
            dndSource = Xlib.messageData(e, 0);
            pendingPosition = null;
            Xlib.call("XConvertSelection", xDisplay, xdndSelection, uriList, xdndSelection, w.windowHandle, X11.CurrentTime);
        } else if (type == xdndPosition) {
            final long[] position = {Xlib.messageData(e, 3), Xlib.messageData(e, 2) >> 16 & 0xffff, Xlib.messageData(e, 2) & 0xffff, Xlib.messageData(e, 4) == xdndActionMove ? 2 : 1};
            if (dragContent instanceof ExternalDragContent) {
                w.handleExternalDragOverEvent(position[0], (int) position[1], (int) position[2], 0, (int) position[3]);
            } else {
                pendingPosition = position;
            }
            Xlib.sendMessage(xDisplay, dndSource, xdndStatus, w.windowHandle, 1, 0, 0, position[3] == 2 ? xdndActionMove : xdndActionCopy);
        } else if (type == xdndLeave) {
            if (dragContent instanceof ExternalDragContent) {
                w.handleExternalDragExitEvent();
            }
            dragContent = null;
        } else if (type == xdndDrop) {
            final boolean accepted = dragContent instanceof ExternalDragContent;
            if (accepted) {
                w.handleExternalDropEvent(BUTTON1_MASK); // a drop is a button release; X does not say which
            }
            Xlib.sendMessage(xDisplay, dndSource, xdndFinished, w.windowHandle, accepted ? 1 : 0, accepted ? xdndActionCopy : 0);
        }
    }

    /** The file list of a drag from another program has come: it enters the window, at the position it has reached. */
    private void receiveFiles(final X11TopLevelWindowHandle w, final long property) {
        if (property == 0) {
            return;
        }
        String text;
        try (MemoryStack stack = stackPush()) {
            final long textProperty = MemoryUtil.memAddress(stack.calloc(32)); // XTextProperty: value, encoding, format, nitems
            Xlib.call("XGetTextProperty", xDisplay, w.windowHandle, textProperty, property);
            final long value = MemoryUtil.memGetAddress(textProperty);
            text = value == 0 ? "" : MemoryUtil.memUTF8(value, (int) MemoryUtil.memGetLong(textProperty + 24));
            if (value != 0) {
                Xlib.call("XFree", value);
            }
        }
        Xlib.call("XDeleteProperty", xDisplay, w.windowHandle, property);
        final List files = new ArrayList();
        for (final String line : text.split("\r?\n")) {
            if (line.startsWith("file:")) {
                files.add(URI.create(line.trim()).getPath());
            }
        }
        w.handleExternalDragEnterEvent((String[]) files.toArray(new String[0]));
        if (pendingPosition != null) {
            w.handleExternalDragOverEvent(pendingPosition[0], (int) pendingPosition[1], (int) pendingPosition[2], 0, (int) pendingPosition[3]);
            pendingPosition = null;
        }
    }
}
