/*
 * Base for panels bound to an EditorModel: initLayout initializes the panel and then stores the
 * model, which getSourceModel and getBoundModel both return. The hooks here (content, menu items,
 * view binding, activation, context items) do nothing until a subclass overrides them. Each panel
 * has its own editor theme and colour palette.
 */
package unnamed;

import java.util.List;

/** A panel that edits a detail view's model: its sections in a column, with the editor theme's styles and colours. */
public abstract class EditorPanelBase extends PanelBase {
    protected EditorModel editor;
    private final ThemeBase theme = new com.drarovan.flt.widget.theme.EditorTheme();
    private final ColorPalette colors = new ColorPalette();

    /**
     * Asks for the column that the sections go in; the result is not kept.
     */
    protected void prepareLayout() {
        getColumn();
    }

    /**
     * initialize runs before the model is stored, so the editor field is still null while it runs.
     */
    protected void initLayout(final DetailView view, final EditorModel source) {
        initialize(source, null, false, null);
        editor = source;
    }

    @Override
    protected void addContent(final ContentGroup content) {
    }

    protected ColorPalette getColors() {
        return colors;
    }

    public ThemeBase getThemeBase() {
        return theme;
    }

    public EditorModel getSourceModel() {
        return editor;
    }

    protected EditorModel getBoundModel() {
        return editor;
    }

    public void addMenuItems(final List list) {
    }

    protected void onLayoutChanged(final LayoutPass layout) {
    }

    protected void refreshLayout() {
        repaint();
    }

    protected void onBindView(final DetailView view) {
    }

    protected void onUnbindView(final DetailView view) {
    }

    protected void unbindModel(final EditorModel model) {
    }

    /** The tool for a press: none but the kinds' own. */
    protected Tool createToolFor(final ToolType type, final double x, final double y, final PointerButton button) {
        return null;
    }

    public boolean acceptsFocus() {
        return false;
    }

    protected void onActiveChanged(final boolean active) {
    }

    protected boolean showsHeader() {
        return false;
    }

    protected void addContextItems(final ContextMenu menu, final PointerButton button) {
    }

    public StyleSheet createDefaultStyle() {
        // Each call returns a new, empty style sheet.
        return new StyleSheet();
    }
}
