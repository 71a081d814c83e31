/*
 * The release form of MouseButtonEvent; it adds no state and forwards all thirteen constructor
 * arguments unchanged.
 */
package unnamed;

import com.drarovan.windowing_system.TopLevelWindowHandle;

/**
 * Only its ReleaseEvent type sets it apart from the pressed form, which implements PressEvent
 * instead.
 */
public class MouseButtonReleasedEvent extends MouseButtonEvent implements ReleaseEvent {

    public MouseButtonReleasedEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers, final MouseButton button,
              final double x, final double y, final double screenX, final double screenY, final double desktopX, final double desktopY, final int clickCount) {
        super(window, timestamp, device, synthetic, modifiers, button, x, y, screenX, screenY, desktopX, desktopY, clickCount);
    }
}
