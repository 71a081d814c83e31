package unnamed;

/** Entries of the editors' menus. */
public final class MenuEntries {
    public static final String DEFAULT = "default";

    private MenuEntries() {
    }
}
