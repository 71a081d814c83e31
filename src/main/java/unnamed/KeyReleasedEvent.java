/*
 * A key release delivered for a window; it passes every argument to KeyEvent unchanged and, unlike
 * a press, carries no repeat flag.
 */
package unnamed;

import com.drarovan.windowing_system.TopLevelWindowHandle;

public class KeyReleasedEvent extends KeyEvent {

    public KeyReleasedEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers,
                            final int keyCode, final KeySym keySym, final KeySym rawKeySym) {
        super(window, timestamp, device, synthetic, modifiers, keyCode, keySym, rawKeySym);
    }
}
