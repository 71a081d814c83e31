package unnamed;

public class KeySyms {

    /** The key symbol of a code; null for 0, no symbol. */
    public static KeySym fromCode(final int code) {
        return code == 0 ? null : new KeySym(code);
    }
}
