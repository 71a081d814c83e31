/*
 * Adds six public final coordinates to a WindowEvent. The window, time, device, synthetic flag and
 * modifiers go to the superclass before the three coordinate pairs are stored.
 */
package unnamed;

import com.drarovan.base.geom.DoublePoint;

import com.drarovan.windowing_system.TopLevelWindowHandle;

/** An event at a pointer position: in the window, on the screen and on the desktop. */
public class PointerEvent extends WindowEvent {
    public final double x;
    public final double y;
    public final double screenX;
    public final double screenY;
    public final double desktopX;
    public final double desktopY;

    public PointerEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers,
                        final double x, final double y, final double screenX, final double screenY, final double desktopX, final double desktopY) {
        super(window, timestamp, device, synthetic, modifiers);
        this.x = x;
        this.y = y;
        this.screenX = screenX;
        this.screenY = screenY;
        this.desktopX = desktopX;
        this.desktopY = desktopY;
    }

    /**
     * Builds a new DoublePoint from the window pair x and y on each call; the screen and desktop
     * pairs are read only through their fields.
     */
    public DoublePoint getPosition() {
        return new DoublePoint(x, y);
    }

    /**
     * Returns the modifiers field that WindowEvent provides.
     */
    public Modifiers getModifiers() {
        return modifiers;
    }
}
