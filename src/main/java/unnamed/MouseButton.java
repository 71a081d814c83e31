package unnamed;

public enum MouseButton {
    LEFT(1),
    MIDDLE(2),
    RIGHT(3),
    BACK(8),
    FORWARD(9);

    private final int code;

    MouseButton(final int code) {
        this.code = code;
    }

    /** The button of an X11 button number; null for the wheel's numbers 4 to 7. */
    public static MouseButton fromCode(final int code) {
        for (final MouseButton button : values()) {
            if (button.code == code) {
                return button;
            }
        }
        return null;
    }
}
