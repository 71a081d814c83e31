package unnamed;

import java.util.Map;

/** A view theme with its named styles ("View", "Borderless"). */
public class ThemeBase extends com.drarovan.flt.widget.theme.Theme {
    private final Map<String, Style> styles = Map.of("View", new ButtonStyle(new Color(0.82f, 0.82f, 0.84f)),
        "Borderless", new ButtonStyle(Color.NONE));

    public ThemeBase() {
        super(new Color(0.78f, 0.78f, 0.78f));
    }

    public Map<String, Style> getStyles() {
        return styles;
    }
}
