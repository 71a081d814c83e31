/*
 * Opens the program's top-level window on a live X display and drives it with xdotool or with Xlib
 * messages sent over a second connection. It then checks the result by sampling root-window pixels
 * or by reading the events the display's listener has collected. The listener adds events on the
 * display's thread while tests read them, so both hold the list's monitor. Window work runs
 * through onUi, asynchronous outcomes are polled for up to 5 seconds, and close destroys the
 * window and the display after each test.
 */
package com.drarovan.x11_windowing_system;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.linux.X11;
import org.lwjgl.system.linux.XEvent;
import org.lwjgl.system.linux.XSelectionRequestEvent;

import com.drarovan.base.geom.IntRectangle;
import com.drarovan.base.geom.Regions;
import com.drarovan.windowing_system.DropAction;
import com.drarovan.windowing_system.PriorityLevel;

import unnamed.DragContent;
import unnamed.DragEnterEvent;
import unnamed.InputDevice;
import unnamed.KeyPressedEvent;
import unnamed.KeyReleasedEvent;
import unnamed.MouseButton;
import unnamed.MouseButtonPressedEvent;
import unnamed.MouseButtonReleasedEvent;
import unnamed.MouseEnterEvent;
import unnamed.MouseExitEvent;
import unnamed.MouseMovedEvent;
import unnamed.MouseWheelEvent;

/** What the program's top-level window does, on the X display of DISPLAY (Xvfb in CI). */
class X11WindowTest {
    /**
     * X event state bits ShiftMask, ControlMask and Button3Mask, compared with the modifiers.state
     * of received events.
     */
    private static final int SHIFT = 1;
    private static final int CONTROL = 1 << 2;
    private static final int BUTTON3 = 1 << 10;

    private final List events = new ArrayList();
    private final X11Display display = new X11Display(event -> {
        synchronized (events) {
            events.add(event);
        }
    });
    /**
     * Null in tests that never open a window; a windowHandle of 0 means the window has already
     * been destroyed, which close checks before destroying it.
     */
    private X11FrameWindowHandle window;

    @AfterEach
    void close() throws Exception {
        onUi(() -> {
            if (window != null && window.windowHandle != 0) {
                window.destroy();
            }
        });
        display.close();
    }

    @Test
    void paintsIntoTheWindowWithOpenGlWhereOffered() throws Exception {
        final boolean glx = display.isGlxEnabled();
        // The window covers screen x 40 to 240 and y 30 to 130, so (140, 80) is window point (100,
        // 50), in the red area.
        open(40, 30, 200, 100, 0xff0000);
        assertEquals(glx, window.delegate != null);
        waitFor(() -> pixel(140, 80) == 0xff0000);
        // Screen (60, 45) is window point (20, 15), inside the white box at (10, 10); a vertically
        // flipped image would put the box at the bottom left.
        assertEquals(0xffffff, pixel(60, 45)); // the box at the top left: the right way up
        assertEquals(0x000000, pixel(260, 80));
    }

    @Test
    void paintsACoveredOrResizedWindowAgain() throws Exception {
        display.disableGlx(); // with Open GL the render loop draws every frame; exposes are the back buffer's
        open(40, 30, 200, 100, 0xff0000);
        waitFor(() -> pixel(140, 80) == 0xff0000);
        // A white window over the middle of ours: white at (140, 80) shows it is mapped, and red
        // again after it is destroyed shows ours repainted the uncovered part.
        final long cover = Xlib.call("XCreateSimpleWindow", display.xDisplay, display.root, 100, 50, 100, 100, 0, 0, 0xffffff);
        Xlib.call("XMapWindow", display.xDisplay, cover);
        display.flush();
        waitFor(() -> pixel(140, 80) == 0xffffff);
        X11.XDestroyWindow(display.xDisplay, cover);
        display.flush();
        waitFor(() -> pixel(140, 80) == 0xff0000);

        // (330, 170) is window point (290, 140), outside the old 200x100 area, so it turns red
        // only after the resized window paints its new part.
        Xlib.call("XResizeWindow", display.xDisplay, window.windowHandle, 300, 150);
        display.flush();
        waitFor(() -> pixel(330, 170) == 0xff0000);
        assertEquals(300, window.getPixelWidth());
    }

    @Test
    void pointerAndKeysArriveAsEvents() throws Exception {
        // Starts the pointer outside so the move into the window produces an enter event.
        xdotool("mousemove", "600", "600");
        open(40, 30, 200, 100, 0xff0000);
        // Screen (100, 60) is window point (60, 30); Control is held through the right click,
        // button 5 gives the wheel step, and the final move leaves the window.
        xdotool("mousemove", "100", "60", "sleep", "0.2", "keydown", "ctrl", "click", "3", "keyup", "ctrl", "click", "5", "key", "shift+a", "mousemove", "400", "400");
        final MouseEnterEvent enter = (MouseEnterEvent) event(MouseEnterEvent.class);
        // Pointer positions arrive as pixel centres, with 0.5 added; screen and window coordinates
        // differ by the window's (40, 30).
        assertEquals(60.5, enter.x);
        assertEquals(100.5, enter.screenX);
        assertEquals(30.5, ((MouseMovedEvent) event(MouseMovedEvent.class)).y);
        final MouseButtonPressedEvent press = (MouseButtonPressedEvent) event(MouseButtonPressedEvent.class);
        assertEquals(MouseButton.RIGHT, press.button);
        // The press already carries the pressed button's own bit, while its release shows only
        // Control, which is still held then.
        assertEquals(CONTROL | BUTTON3, press.modifiers.state);
        assertEquals(InputDevice.POINTER, press.device);
        assertEquals(CONTROL, ((MouseButtonReleasedEvent) event(MouseButtonReleasedEvent.class)).modifiers.state);
        final MouseWheelEvent wheel = (MouseWheelEvent) event(MouseWheelEvent.class);
        assertEquals(1, wheel.amount);
        assertEquals(60, wheel.x);
        assertEquals(360.5, ((MouseExitEvent) event(MouseExitEvent.class)).x);
        final List presses = all(KeyPressedEvent.class); // Control, Shift, A
        final KeyPressedEvent key = (KeyPressedEvent) presses.get(presses.size() - 1);
        // keySym reflects Shift as 'A' while rawKeySym is the unshifted 'a'.
        assertEquals('A', key.keySym.code);
        assertEquals('a', key.rawKeySym.code);
        assertEquals(SHIFT, key.modifiers.state);
        assertFalse(key.repeat);
        assertTrue(all(KeyReleasedEvent.class).stream().anyMatch(release -> ((KeyReleasedEvent) release).keyCode == key.keyCode));
    }

    @Test
    void dragsInsideTheProgram() throws Exception {
        open(40, 30, 200, 100, 0xff0000);
        final DragContent dragged = new DragContent() { };
        xdotool("mousemove", "100", "60", "mousedown", "1");
        // Waits for the press to arrive, so the drag content is set while the button is down.
        event(MouseButtonPressedEvent.class);
        onUi(() -> display.setDragContent(dragged));
        xdotool("mousemove", "150", "80", "mouseup", "1");
        assertEquals(dragged, droppedAt150x80(DropAction.MOVE));
    }

    @Test
    void takesAFileListDroppedFromAnotherProgram() throws Exception {
        open(40, 30, 200, 100, 0xff0000);
        // The second connection plays another program: it owns XdndSelection through a small
        // window of its own and speaks XDND to ours.
        final long source = X11.nXOpenDisplay(0);
        final long sourceWindow = Xlib.call("XCreateSimpleWindow", source, display.root, 0, 0, 10, 10, 0, 0, 0);
        final long selection = Xlib.atom(source, "XdndSelection");
        final long uriList = Xlib.atom(source, "text/uri-list");
        Xlib.call("XSetSelectionOwner", source, selection, sourceWindow, 0);
        // The enter message carries XDND version 5 in its top byte and offers text/uri-list as the
        // first type.
        Xlib.sendMessage(source, window.windowHandle, Xlib.atom(source, "XdndEnter"), sourceWindow, 5 << 24, uriList);
        // The position packs screen x into the high 16 bits and y into the low 16: screen (150,
        // 80), window (110, 50).
        Xlib.sendMessage(source, window.windowHandle, Xlib.atom(source, "XdndPosition"), sourceWindow, 0, 150 << 16 | 80, 0, Xlib.atom(source, "XdndActionCopy"));
        try (XEvent event = XEvent.calloc(); MemoryStack stack = MemoryStack.stackPush()) {
            // Runs until XdndFinished arrives or 5 seconds pass; XPending is polled so the
            // deadline is checked even while no event comes.
            for (long type = 0, end = System.currentTimeMillis() + 5000; type != Xlib.atom(source, "XdndFinished");) {
                assertTrue(System.currentTimeMillis() < end, "no XdndFinished");
                if ((int) Xlib.call("XPending", source) == 0) {
                    Thread.sleep(5);
                    continue;
                }
                Xlib.call("XNextEvent", source, event.address());
                // Any event but a client message sets type to 0, so only a client message of type
                // XdndFinished ends the loop.
                type = event.type() == X11.ClientMessage ? event.xclient().message_type() : 0;
                if (type == Xlib.atom(source, "XdndStatus")) {
                    Xlib.sendMessage(source, window.windowHandle, Xlib.atom(source, "XdndDrop"), sourceWindow, 0, 0);
                } else if (event.type() == X11.SelectionRequest) {
                    final XSelectionRequestEvent request = event.xselectionrequest();
                    // CRLF separators and a percent-escaped space, which must come out as "/tmp/a
                    // b.txt".
                    final ByteBuffer files = stack.ASCII("file:///tmp/a%20b.txt\r\nfile:///tmp/c.wav\r\n", false);
                    Xlib.call("XChangeProperty", source, request.requestor(), request.property(), uriList, 8, 0, MemoryUtil.memAddress(files), files.remaining());
                    // The notify is written into the same XEvent union that holds the request, so
                    // requestor and property are read out before it is overwritten.
                    final long requestor = request.requestor();
                    final long property = request.property();
                    event.xselection().type(X11.SelectionNotify).requestor(requestor).selection(selection).target(uriList).property(property).time(0);
                    X11.XSendEvent(source, requestor, false, 0, event);
                    Xlib.call("XFlush", source);
                }
            }
        }
        X11.XCloseDisplay(source);
        assertArrayEquals(new String[] {"/tmp/a b.txt", "/tmp/c.wav"}, ((ExternalDragContent) droppedAt150x80(DropAction.COPY)).getFiles());
    }

    /** Checks that a drag entered the window, went over it to (150, 80) on the screen with an action and dropped there; returns what was dragged. */
    private DragContent droppedAt150x80(final DropAction action) throws InterruptedException {
        final DragContent content = ((DragEnterEvent) event(DragEnterEvent.class)).content;
        final DragOverEvent over = (DragOverEvent) event(DragOverEvent.class);
        // Screen x 150 is window x 110, plus half a pixel.
        assertEquals(110.5, over.x);
        assertEquals(action, over.action);
        assertEquals(content, ((DropEvent) event(DropEvent.class)).content);
        assertFalse(display.isDragging());
        return content;
    }

    @Test
    void closingTheWindowReleasesIt() throws Exception {
        open(40, 30, 200, 100, 0xff0000);
        waitFor(() -> pixel(140, 80) == 0xff0000);
        final long id = window.windowHandle;
        Xlib.sendMessage(display.xDisplay, id, display.wmProtocols, display.wmDeleteWindow, 0);
        // The window destroys itself on the request and zeroes its handle; the display then
        // forgets the id and the black root shows where it was.
        waitFor(() -> window.windowHandle == 0);
        assertNull(display.getWindow(id));
        waitFor(() -> pixel(140, 80) == 0x000000);
    }

    @Test
    void overlappingDirtyRegionsMergeIntoTheirBounds() {
        final List regions = new ArrayList();
        Regions.add(new IntRectangle(0, 0, 10, 10), regions);
        Regions.add(new IntRectangle(20, 0, 10, 10), regions);
        assertEquals(2, regions.size());
        // The strip spans x 5 to 25 and overlaps both squares, so all three merge into one
        // rectangle of their combined bounds, x 0 to 30 and y 0 to 10.
        Regions.add(new IntRectangle(5, 5, 20, 2), regions);
        assertEquals(1, regions.size());
        final IntRectangle merged = (IntRectangle) regions.get(0);
        assertEquals(List.of(0, 0, 30, 10), List.of(merged.getX(), merged.getY(), merged.getWidth(), merged.getHeight()));
    }

    @Test
    void inputGoesFirstWhileATouchIsDown() throws Exception {
        // Built but never created; the touch handlers are called directly on the display's thread.
        window = new X11FrameWindowHandle(display, 0, 0, 10, 10, null, null);
        final List levels = new ArrayList();
        onUi(() -> {
            window.handleTouchPressedEvent(1, 0, false, 1, 1, 1, 1, 1);
            window.handleTouchPressedEvent(2, 0, false, 2, 5, 5, 5, 5);
            window.handleTouchReleasedEvent(3, 0, false, 1, 1, 1, 1, 1);
            // With one of the two touches still down the priority stays HIGH; only the last
            // release brings it back to NORMAL.
            levels.add(window.getInputPriority().level);
            window.handleTouchReleasedEvent(4, 0, false, 2, 5, 5, 5, 5);
            levels.add(window.getInputPriority().level);
        });
        assertEquals(List.of(PriorityLevel.HIGH, PriorityLevel.NORMAL), levels);
    }

    @Test
    void fallsBackToPaintingWithoutOpenGlWhenGlSetupFails() throws Exception {
        assumeTrue(display.isGlxEnabled());
        // createTexture returning 0 makes GL setup fail for this window.
        window = new X11FrameWindowHandle(display, 40, 30, 200, 100, null, output -> output.fill(0, 0, 200, 100, 0x00ff00)) {
            @Override
            protected int createTexture(final boolean glxEnabled) {
                return 0;
            }
        };
        onUi(window::create);
        waitFor(() -> pixel(140, 80) == 0x00ff00);
        // The failure switches GLX off for the whole display, and the window paints without a GL
        // delegate.
        assertFalse(display.isGlxEnabled());
        assertNull(window.delegate);
    }

    /** Opens a window that its painter fills with one colour, but for a white 40x20 box at (10, 10), and waits until it is shown. */
    private void open(final int x, final int y, final int width, final int height, final int rgb) throws Exception {
        window = new X11FrameWindowHandle(display, x, y, width, height, null, output -> {
            // The fill reaches far past any window size used here, so the area stays covered after
            // a resize.
            output.fill(0, 0, 10000, 10000, rgb);
            output.fill(10, 10, 40, 20, 0xffffff);
        });
        onUi(window::create);
        waitFor(() -> window.visible);
    }

    /** The first event of a class that the program has received, waiting for it. */
    private Object event(final Class type) throws InterruptedException {
        // Polls every 25 ms up to 200 times, about 5 seconds; on failure the message lists every
        // event received.
        for (int i = 0; i < 200 && all(type).isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertFalse(all(type).isEmpty(), () -> "no " + type.getSimpleName() + " in " + all(Object.class));
        return all(type).get(0);
    }

    private List all(final Class type) {
        synchronized (events) {
            return (List) events.stream().filter(type::isInstance).collect(Collectors.toList());
        }
    }

    private static void xdotool(final String... args) throws Exception {
        final List command = new ArrayList(List.of(args));
        command.add(0, "xdotool");
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    private void onUi(final Runnable task) throws Exception {
        // Blocks until the task has run on the display's thread, at most 10 seconds; an exception
        // from the task surfaces through get.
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
        // Reads from the root window, so it sees whichever window is on top at that point.
        final long image = Xlib.call("XGetImage", display.xDisplay, display.root, x, y, 1, 1, -1 /* AllPlanes */, 2 /* ZPixmap */);
        // The data pointer follows the XImage's width, height, xoffset and format ints, at byte
        // 16.
        final long data = MemoryUtil.memGetAddress(image + 16);
        final int pixel = MemoryUtil.memGetInt(data) & 0xffffff;
        Xlib.call("XFree", data);
        Xlib.call("XFree", image);
        return pixel;
    }
}
