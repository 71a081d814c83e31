package unnamed;

/** A panel that edits the parameters of the item its source has selected, in the sections its kind adds. */
public abstract class ParameterEditorBase extends PanelBase {
    private final ThemeBase theme = new ThemeBase();
    private final ColorPalette colors = new ColorPalette();

    public ParameterSource getTarget() {
        return (ParameterSource) getTargetObject();
    }

    @Override
    protected void addContent(final ContentGroup content) {
    }

    protected ThemeBase getViewTheme() {
        return theme;
    }

    /** The theme the panel draws its current group with. */
    protected com.drarovan.flt.widget.theme.Theme getCursor() {
        return theme;
    }

    protected ColorPalette getColors() {
        return colors;
    }
}
