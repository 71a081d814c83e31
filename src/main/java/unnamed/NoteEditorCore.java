package unnamed;

import java.util.List;

import com.drarovan.base.geom.DoubleRectangle;

/**
 * A note editor: its header, then its sections in a column, over the editor model of a track; a
 * press where the pointer is allowed goes to the pointer handler its model makes.
 */
public abstract class NoteEditorCore extends PanelBase {
    static final double VALUE_SCALE = 16;

    private final ColorPalette palette = new ColorPalette();
    private final ProjectModel projectModel = new ProjectModel();
    private ClipContext clip;
    private EditorModel editorModel;
    private TimelineBase timelineBase;
    private ContentModel content;

    protected void initialize(final ClipContext clip, final EditorModel view, final GridModel grid, final TimeSettings time,
        final boolean tracker, final TimelineModel range) {
        initialize(view, null, false, null);
        this.clip = clip;
        this.editorModel = view;
        this.timelineBase = range;
        addSection(createHeader());
    }

    @Override
    protected void addContent(final ContentGroup content) {
    }

    protected void setContent(final ContentModel content) {
        this.content = content;
    }

    protected ColorPalette getPalette() {
        return palette;
    }

    protected ProjectModel getProjectModel() {
        return projectModel;
    }

    /** The height of a value lane, for the whole range of its values. */
    protected double getValueScale() {
        return VALUE_SCALE;
    }

    protected abstract EditorHeader createHeader();

    public void onDetach() {
    }

    public boolean isVisibleContent() {
        return true;
    }

    public ClipContext getClipOrNull() {
        return clip;
    }

    protected boolean allowsDrag() {
        return false;
    }

    protected double getHitTolerance() {
        return 0;
    }

    public abstract NotePoint getPointAt(Element item, double beats);

    protected boolean isPointerAllowed(final double x, final double y, final PointerButton pointer) {
        return false;
    }

    public abstract PointerHandler createPointerHandler();

    public EditorModel getEditorModel() {
        return editorModel;
    }

    public TimelineBase getTimelineBase() {
        return timelineBase;
    }

    /** The views of a kind under this one whose bounds meet an area of this view's space. */
    protected List findItems(final DoubleRectangle area, final Class kind, final boolean childrenOnly, final boolean visibleOnly) {
        final List found = findChildren(kind, childrenOnly);
        found.removeIf(view -> !ViewGeometry.convert((RenderNode) view, new DoubleRectangle(0, 0, ((RenderNode) view).getWidth(),
            ((RenderNode) view).getHeight()), this).intersects(area) || visibleOnly && !((RenderNode) view).visibility().getBoolValue());
        return found;
    }

    @Override
    protected void onPointerPressed(final PointerEvent event) {
        if (isPointerAllowed(event.x, event.y, PointerButton.PRIMARY)) {
            createPointerHandler().pointerPressed(event);
        }
    }
}
