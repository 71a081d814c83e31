/*
 * A TouchEvent subtype with no state or behaviour of its own. Handlers can tell it apart from
 * other touch events only by its type.
 */
package unnamed;

import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.windowing_system.TopLevelWindowHandle;

public class TouchReleasedEvent extends TouchEvent {

    public TouchReleasedEvent(final TopLevelWindowHandle window, final long timestamp, final PointerKind kind, final InputDevice device, final boolean synthetic, final Modifiers modifiers,
              final double x, final double y, final double screenX, final double screenY, final double deltaX, final double deltaY, final int touchId, final DoubleRectangle bounds) {
        // The arguments reach TouchEvent unchanged, in order.
        super(window, timestamp, kind, device, synthetic, modifiers, x, y, screenX, screenY, deltaX, deltaY, touchId, bounds);
    }
}
