package unnamed;

/** The modifier keys and pointer buttons held during an event, as an X11 state mask. */
public class Modifiers {
    public static final Modifiers NONE = new Modifiers(0);

    public final int state;

    private Modifiers(final int state) {
        this.state = state;
    }

    public static Modifiers fromState(final int state) {
        return state == 0 ? NONE : new Modifiers(state);
    }

    /** The modifiers of an X11 state mask (ShiftMask 1, ControlMask 4, Mod1Mask 8 for Alt). */
    public static Modifiers fromMask(final int mask) {
        return fromState(mask);
    }

    /** These modifiers and the other's. */
    public Modifiers with(final Modifiers other) {
        return fromState(state | other.state);
    }

    /** The state bit of pointer button 1 to 5 (Button1Mask is 1 << 8); 0 for others. */
    public static int buttonMask(final int button) {
        return button >= 1 && button <= 5 ? 1 << (7 + button) : 0;
    }
}
