package unnamed;

/** The device an input event came from, by the code the windowing system gives. */
public enum InputDevice {
    NONE,
    POINTER,
    KEYBOARD;

    public static InputDevice fromCode(final int code) {
        return code > 0 && code < values().length ? values()[code] : NONE;
    }
}
