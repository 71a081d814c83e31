package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.drarovan.graphics.Graphics;
import com.drarovan.graphics.GraphicsContext;
import com.drarovan.graphics.GraphicsOutput;
import com.drarovan.x11_windowing_system.X11Display;
import com.drarovan.x11_windowing_system.X11FrameWindowHandle;

/**
 * The root of a window's view tree and its X11 top-level window, on the application's event
 * thread: the tree is painted into a picture that goes into the window, and the window's pointer
 * and key events go to the node under the pointer (keys to the node last pressed).
 */
public class ViewHost extends RenderNode {
	static final Color BACKGROUND = new Color(0.93f, 0.93f, 0.93f, 1f);

	private final X11Display display;
	private final X11FrameWindowHandle window;
	private RenderNode focus = this;
	private BufferedImage image;
	private boolean repaintPending;
	private final List gestureListeners = new ArrayList();
	private PointerEvent pressed;
	private DragGesture drag;
	/** The node under the pointer, told when the pointer leaves it. */
	private RenderNode pointed;

	/** Opens a window of the given place, size and title. */
	public ViewHost(final String title, final int x, final int y, final int width, final int height) {
		display = ApplicationRegistry.getCurrent().getEventLoop().getDisplay();
		window = new X11FrameWindowHandle(display, x, y, width, height, null, this::paintWindow) {
			@Override
			protected void dispatchEvent(final WindowEvent event) {
				handleEvent(event);
			}

			@Override
			protected void handleWindowCloseRequestEvent() {
				onCloseRequest();
			}

			@Override
			protected void handleWindowResizedEvent(final int width, final int height) {
				super.handleWindowResizedEvent(width, height);
				setBounds(0, 0, width, height);
			}
		};
		setBounds(0, 0, width, height);
		window.create();
		setTitle(title);
	}

	@Override
	public ViewHost getHost() {
		return this;
	}

	public void setTitle(final String title) {
		window.setTitle(title);
	}

	public void bringToFront() {
		window.raise();
	}

	/** Paints the window again, after the event being handled. */
	@Override
	public void repaint() {
		if (window != null && !repaintPending) {
			repaintPending = true;
			display.invokeLater(window::paint);
		}
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(BACKGROUND);
		graphics.rectangle(0, 0, getWidth(), getHeight());
		graphics.fill();
	}

	private void paintWindow(final GraphicsOutput output) {
		repaintPending = false;
		if (image == null || image.getWidth() != getWidth() || image.getHeight() != getHeight()) {
			image = new BufferedImage((int) getWidth(), (int) getHeight(), BufferedImage.TYPE_INT_RGB);
		}
		final Graphics graphics = new Graphics(image);
		paintTree(graphics);
		graphics.copyTo(output);
		graphics.dispose();
	}

	public void addGestureListener(final GestureListener listener) {
		gestureListeners.add(listener);
	}

	public void removeGestureListener(final GestureListener listener) {
		gestureListeners.remove(listener);
	}

	/** Hands an event to the gesture listeners: a move of more than 3 pixels with a button held starts a drag, its release ends it. */
	private void notifyGestureListeners(final WindowEvent event) {
		if (event instanceof MouseButtonPressedEvent) {
			pressed = (PointerEvent) event;
		} else if (event instanceof MouseMovedEvent && pressed != null && drag == null
			&& Math.hypot(((PointerEvent) event).x - pressed.x, ((PointerEvent) event).y - pressed.y) > 3) {
			drag = new DragGesture(pressed.x, pressed.y);
			for (final Object listener : new ArrayList(gestureListeners)) {
				((GestureListener) listener).dragStarted(drag);
			}
		}
		for (final Object listener : new ArrayList(gestureListeners)) {
			((GestureListener) listener).handleEvent(event);
		}
		if (event instanceof MouseButtonReleasedEvent) {
			pressed = null;
			if (drag != null) {
				final DragGesture ended = drag;
				drag = null;
				for (final Object listener : new ArrayList(gestureListeners)) {
					((GestureListener) listener).dragEnded(ended, false);
				}
			}
		}
	}

	void handleEvent(final WindowEvent event) {
		notifyGestureListeners(event);
		if (event instanceof KeyPressedEvent) {
			// a node that has left the window (its view rebuilt) hands the keys back to the window
			(focus.getHost() == this ? focus : this).onKeyPressed((KeyPressedEvent) event);
			return;
		}
		if (!(event instanceof PointerEvent)) {
			return;
		}
		final PointerEvent pointer = (PointerEvent) event;
		final RenderNode target = hitTest(pointer.x, pointer.y);
		if (event instanceof MouseMovedEvent && pointed != target) {
			if (pointed != null) {
				pointed.onPointerLeft();
			}
			pointed = target;
		}
		if (target == null) {
			return;
		}
		if (event instanceof MouseButtonPressedEvent) {
			focus = target;
			target.onPointerPressed(pointer);
		} else if (event instanceof MouseButtonReleasedEvent) {
			target.onPointerReleased(pointer);
		} else if (event instanceof MouseMovedEvent) {
			target.onPointerMoved(pointer);
		} else if (event instanceof MouseWheelEvent) {
			target.onWheel((MouseWheelEvent) event);
		}
	}

	/** Keys go to the node, until another one is pressed. */
	public void setFocus(final RenderNode node) {
		focus = node;
	}

	/** The window manager asks to close the window: it closes. */
	protected void onCloseRequest() {
		close();
	}

	public void close() {
		window.destroy();
	}

	/** The window's handle in the windowing system. */
	public com.drarovan.windowing_system.TitledWindowHandle getHandle() {
		return window;
	}
}
