package unnamed;

import com.drarovan.flt.widget.theme.Theme;

/** The program's look: its themes and its colours. */
public class Ui {
    static final Ui DEFAULT = new Ui();

    private final ColorPalette colors = new ColorPalette();

    public Ui getThemes() {
        return this;
    }

    public Theme getTimelineTheme() {
        return Theme.getDefault();
    }

    public ColorPalette getColors() {
        return colors;
    }
}
