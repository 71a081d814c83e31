/*
 * Stands for the drag leaving. It passes every argument unchanged to DragEvent and adds nothing,
 * so handlers tell it apart by type alone.
 */
package unnamed;

import com.drarovan.windowing_system.TopLevelWindowHandle;

public class DragExitEvent extends DragEvent {

    public DragExitEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers,
              final double x, final double y, final double screenX, final double screenY, final double desktopX, final double desktopY, final DragContent content) {
        super(window, timestamp, device, synthetic, modifiers, x, y, screenX, screenY, desktopX, desktopY, content);
    }
}
