/*
 * Extends PointerEvent with a button and a click count; the other eleven constructor arguments go
 * to the PointerEvent constructor unchanged and in order.
 */
package unnamed;

import com.drarovan.windowing_system.TopLevelWindowHandle;

/** A pointer button pressed or released; clickCount counts quick presses in a row. */
public class MouseButtonEvent extends PointerEvent {
    /**
     * Public and final, and the same value getButton returns; clickCount has no getter and is read
     * through its field.
     */
    public final MouseButton button;
    public final int clickCount;

    public MouseButtonEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers, final MouseButton button,
                            final double x, final double y, final double screenX, final double screenY, final double desktopX, final double desktopY, final int clickCount) {
        super(window, timestamp, device, synthetic, modifiers, x, y, screenX, screenY, desktopX, desktopY);
        this.button = button;
        this.clickCount = clickCount;
    }

    public MouseButton getButton() {
        return button;
    }
}
