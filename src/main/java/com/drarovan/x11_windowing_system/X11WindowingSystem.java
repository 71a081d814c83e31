/*
 * Builds shortcut names from a key and its modifier state: the Control, Mod1 and Shift bits each
 * add a prefix, always in that order, before the key's own name.
 */
package com.drarovan.x11_windowing_system;

import com.drarovan.windowing_system.KeyNameProvider;
import unnamed.KeyCode;
import unnamed.Modifiers;
import unnamed.Debug;
import unnamed.Log;

/** The windowing system on X11; it names keys as X11 programs show them, "Ctrl+Alt+Shift+S". */
public class X11WindowingSystem implements KeyNameProvider {
    /**
     * Bit values of the X11 core modifier state: ShiftMask 1, ControlMask 4, Mod1Mask 8, with Mod1
     * shown as Alt.
     */
    private static final int SHIFT_MASK = 1;
    private static final int CONTROL_MASK = 4;
    private static final int MOD1_MASK = 8;


    /** The program's log. */
    static final Log log = Debug.LOG;

    public KeyNameProvider getKeyNameProvider() {
        return this;
    }

    @Override
    public Modifiers getShiftModifier() {
        return Modifiers.fromMask(SHIFT_MASK);
    }

    @Override
    public String getKeyName(final KeyCode key, final Modifiers modifiers) {
        // For example, state 5 (Control and Shift) with a key named S gives "Ctrl+Shift+S"; other
        // bits, such as Lock (2), add nothing.
        return ((modifiers.state & CONTROL_MASK) != 0 ? "Ctrl+" : "") + ((modifiers.state & MOD1_MASK) != 0 ? "Alt+" : "") + ((modifiers.state & SHIFT_MASK) != 0 ? "Shift+" : "") + key.getName();
    }
}
