/*
 * Paints a square in its colour, filled while the toggle target is true and outlined otherwise; a
 * press flips that target.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** An icon (a blank placeholder outline) that flips its toggle target when clicked; it is its own icon style. */
public class IconView extends LayoutItem {
	private MixerState.Parameter toggleTarget;
	private Color color = Label.TEXT;

	/**
	 * The name is not used, so every icon is the same square.
	 */
	public static IconView fromSvg(final String name) {
		return new IconView();
	}

	public void setToggleTarget(final MixerState.Parameter target) {
		toggleTarget = target;
	}

	public IconView iconStyle() {
		return this;
	}

	public void setColor(final IconColor color) {
		// The cast needs a Color, else it throws ClassCastException.
		this.color = (Color) color;
		repaint();
	}

	@Override
	protected boolean isInteractive() {
		return toggleTarget != null;
	}

	@Override
	protected void onPointerPressed(final PointerEvent event) {
		toggleTarget.setBoolValue(!toggleTarget.getBoolValue());
		repaint();
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(color);
		// A height of 20 gives a 15 by 15 square inset 2.5 from the top left; the width is not
		// used.
		graphics.rectangle(2.5, 2.5, getHeight() - 5, getHeight() - 5);
		if (toggleTarget != null && toggleTarget.getBoolValue()) {
			graphics.fill();
		} else {
			graphics.stroke();
		}
	}
}
