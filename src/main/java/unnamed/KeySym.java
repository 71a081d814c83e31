package unnamed;

/** A key symbol, by its X11 keysym code. */
public class KeySym {
    public final int code;

    KeySym(final int code) {
        this.code = code;
    }
}
