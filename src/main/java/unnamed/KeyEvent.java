package unnamed;

import com.drarovan.windowing_system.TopLevelWindowHandle;

/** A key: its key code, its symbol with the modifiers applied and its raw symbol. */
public class KeyEvent extends WindowEvent {
    public final int keyCode;
    public final KeySym keySym;
    public final KeySym rawKeySym;

    public KeyEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers,
                    final int keyCode, final KeySym keySym, final KeySym rawKeySym) {
        super(window, timestamp, device, synthetic, modifiers);
        this.keyCode = keyCode;
        this.keySym = keySym;
        this.rawKeySym = rawKeySym;
    }
}
