/*
 * Extends a pointer event with a touch's pointer kind, its movement deltas, an integer touch id
 * and a rectangle. All of them are public final fields set once by the constructor.
 */
package unnamed;

import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.windowing_system.TopLevelWindowHandle;

/** A touch point: its move since the last event, its id and the screen area it covers. */
public class TouchEvent extends PointerEvent {
    public final PointerKind kind;
    public final double deltaX;
    public final double deltaY;
    /**
     * Separates simultaneous touches, which otherwise share the window and event types.
     */
    public final int touchId;
    public final DoubleRectangle bounds;

    public TouchEvent(final TopLevelWindowHandle window, final long timestamp, final PointerKind kind, final InputDevice device, final boolean synthetic, final Modifiers modifiers,
                      final double x, final double y, final double screenX, final double screenY, final double deltaX, final double deltaY, final int touchId, final DoubleRectangle bounds) {
        // kind is not passed to the base event. The screen position fills both of the base's last
        // two coordinate pairs.
        super(window, timestamp, device, synthetic, modifiers, x, y, screenX, screenY, screenX, screenY);
        this.kind = kind;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.touchId = touchId;
        this.bounds = bounds;
    }
}
