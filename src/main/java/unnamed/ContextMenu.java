/*
 * Draws a fixed-width popup menu over its owner's host window and acts on one press. Each row is a
 * label with an action slot, and the slot's type picks what a click does: a Runnable runs, an
 * ObservableValue has its Boolean flipped, a nested menu is shown at the same spot, and null does
 * nothing. show places the menu and adds it to the host; the next press removes it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.graphics.GraphicsContext;

/**
 * A menu over its view's window: headers, items (a click runs them), check items (a click flips
 * them), separators and submenus (a click shows them in the menu's place). A click anywhere closes
 * it.
 */
public class ContextMenu extends LayoutItem {
	static final double ROW_HEIGHT = 18;
	static final double WIDTH = 220;
	static final Color BACKGROUND = new Color(0.97f, 0.97f, 0.97f);

	private final RenderNode owner;
	/**
	 * Each row is an Object[] of label and action; headers and separators both carry null, a
	 * separator with an empty label.
	 */
	private final List rows = new ArrayList();
	private double menuX;
	private double menuY;

	private ContextMenu(final RenderNode owner) {
		this.owner = owner;
	}

	public static ContextMenu create(final RenderNode owner) {
		return new ContextMenu(owner);
	}

	public void addHeader(final TextLabel title) {
		// The header's text is read once here, so later changes to the label do not show.
		rows.add(new Object[] { title.text().getValue(), null });
	}

	public void addItem(final String label, final Runnable action) {
		rows.add(new Object[] { label, action });
	}

	public void addCheckItem(final String label, final ObservableValue checked) {
		rows.add(new Object[] { label, checked });
	}

	/** A check item that flips a boolean value. */
	public void addToggle(final String label, final BooleanValue value) {
		addCheckItem(label, value);
	}

	public void addSubmenu(final String label, final ContextMenu submenu) {
		rows.add(new Object[] { label, submenu });
	}

	public void addSeparator() {
		rows.add(new Object[] { "", null });
	}

	/** The rows' labels, as they show. */
	public List getLabels() {
		final List labels = new ArrayList();
		for (final Object row : rows) {
			final Object[] entry = (Object[]) row;
			final boolean checked = entry[1] instanceof ObservableValue && Boolean.TRUE.equals(((ObservableValue) entry[1]).getValue());
			labels.add((checked ? "\u2713 " : "") + entry[0] + (entry[1] instanceof ContextMenu ? " >" : ""));
		}
		return labels;
	}

	/** Shows the menu over the owner's window, its top left at a point of the window. */
	public void show(final double x, final double y) {
		final ViewHost host = owner.getHost();
		// Clamps so the menu fits: a window 1000 wide with x 900 gives menuX 780, putting the
		// right edge at 1000.
		menuX = Math.min(x, host.getWidth() - WIDTH);
		menuY = Math.min(y, host.getHeight() - rows.size() * ROW_HEIGHT);
		host.add(this);
		// The menu node covers the whole window, so a press anywhere reaches onPointerPressed.
		setBounds(0, 0, host.getWidth(), host.getHeight());
	}

	@Override
	protected boolean isInteractive() {
		return true;
	}

	@Override
	protected void onPointerPressed(final PointerEvent event) {
		final ViewHost host = getHost();
		// Removed before anything else, so every press closes the menu, even one outside it.
		host.remove(this);
		// With menuY 100 and a press at y 145, (145 - 100) / 18 = 2.5 floors to row 2, the third
		// row.
		final int row = (int) Math.floor((event.y - menuY) / ROW_HEIGHT);
		if (event.x < menuX || event.x >= menuX + WIDTH || event.y < menuY || row >= rows.size()) {
			return;
		}
		final Object action = ((Object[]) rows.get(row))[1];
		if (action instanceof Runnable) {
			((Runnable) action).run();
		} else if (action instanceof ObservableValue) {
			((ObservableValue) action).setValue(Boolean.valueOf(!Boolean.TRUE.equals(((ObservableValue) action).getValue())));
		} else if (action instanceof ContextMenu) {
			((ContextMenu) action).show(menuX, menuY);
		}
		host.repaint();
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		final List labels = getLabels();
		graphics.setColor(BACKGROUND);
		graphics.rectangle(menuX, menuY, WIDTH, labels.size() * ROW_HEIGHT);
		graphics.fill();
		graphics.setColor(Label.TEXT);
		graphics.rectangle(menuX, menuY, WIDTH, labels.size() * ROW_HEIGHT);
		graphics.stroke();
		for (int i = 0; i < labels.size(); i++) {
			graphics.drawText((String) labels.get(i), menuX + 8, menuY + (i + 0.75) * ROW_HEIGHT);
		}
	}
}
