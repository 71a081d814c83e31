/*
 * A key press delivered for a window: every KeyEvent field is passed up unchanged, and the only
 * addition is the repeat flag, stored exactly as the caller gives it.
 */
package unnamed;

import com.drarovan.windowing_system.TopLevelWindowHandle;

/** A key pressed; repeat when the key was already down. */
public class KeyPressedEvent extends KeyEvent {
    public final boolean repeat;

    public KeyPressedEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers,
                           final int keyCode, final KeySym keySym, final KeySym rawKeySym, final boolean repeat) {
        super(window, timestamp, device, synthetic, modifiers, keyCode, keySym, rawKeySym);
        this.repeat = repeat;
    }
}
