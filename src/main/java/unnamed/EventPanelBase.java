/*
 * Keeps a clip editor's content, grid and timeline for a subclass, which builds the panel's body
 * in createBody. addBody places that body as a section. Both range values start at zero, and each
 * call returns the same object.
 */
package unnamed;

/** A panel that lists a clip's events in a body its kind makes; it keeps the body's scroll ranges. */
public abstract class EventPanelBase extends PanelBase {
    private ContentModel content;
    private GridModel grid;
    private Timeline timeline;
    private final ObservableValue horizontalRange = new ObservableValue(Double.valueOf(0));
    private final ObservableValue verticalRange = new ObservableValue(Double.valueOf(0));

    protected void initializeEditor(final ClipContext clip, final NoteEditorModel view, final ContentModel content,
        final GridModel grid, final TimeSettings time, final Timeline timeline) {
        initialize(content, null, false, null);
        this.content = content;
        this.grid = grid;
        this.timeline = timeline;
    }

    protected void addBody() {
        // Needs initializeEditor to have run first; otherwise createBody receives a null content.
        addSection(createBody(content));
    }

    protected abstract RenderNode createBody(ContentModel content);

    @Override
    protected void addContent(final ContentGroup content) {
    }

    protected Timeline getTimeline() {
        return timeline;
    }

    protected GridModel getGrid() {
        return grid;
    }

    public ObservableValue horizontalRange() {
        return horizontalRange;
    }

    public ObservableValue verticalRange() {
        return verticalRange;
    }
}
