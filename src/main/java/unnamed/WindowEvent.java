/*
 * Carries one input event of a top-level window: its timestamp, input device, modifiers and
 * whether it is synthetic. All fields are public and final, and only the constructor sets them.
 */
package unnamed;

import com.drarovan.windowing_system.ForwardedEvent;
import com.drarovan.windowing_system.TopLevelWindowHandle;

/** An input event of a window. */
public class WindowEvent implements ForwardedEvent, InputEvent {
    public final TopLevelWindowHandle window;
    public final long timestamp;
    public final InputDevice device;
    public final boolean synthetic;
    public final Modifiers modifiers;

    public WindowEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers) {
        this.window = window;
        this.timestamp = timestamp;
        this.device = device;
        this.synthetic = synthetic;
        this.modifiers = modifiers;
    }

    /**
     * The timestamp is returned unchanged.
     */
    @Override
    public long getTime() {
        return timestamp;
    }
}
