/*
 * Adds a wheel amount, its unit and an orientation to PointerEvent; the first eleven constructor
 * arguments go to PointerEvent unchanged, and the last three become public final fields.
 */
package unnamed;

import com.drarovan.base.geom.Orientation;
import com.drarovan.windowing_system.TopLevelWindowHandle;

/** The wheel turned by an amount: negative up, positive down. */
public class MouseWheelEvent extends PointerEvent {
    /**
     * Stored as given, without scaling; read its size in the unit held next to it.
     */
    public final int amount;
    public final WheelUnit unit;
    public final Orientation orientation;

    public MouseWheelEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers,
                           final double x, final double y, final double screenX, final double screenY, final double desktopX, final double desktopY,
                           final int amount, final WheelUnit unit, final Orientation orientation) {
        super(window, timestamp, device, synthetic, modifiers, x, y, screenX, screenY, desktopX, desktopY);
        this.amount = amount;
        this.unit = unit;
        this.orientation = orientation;
    }
}
