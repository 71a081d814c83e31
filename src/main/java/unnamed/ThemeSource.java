package unnamed;

/** The timeline a painter draws for: its beats to x and back, whether it snaps, and its preferences. */
public interface ThemeSource {
    boolean isSnapEnabled();

    double toPixel(double time);

    double toTime(double x);

    PreferenceNode getPrefs();
}
