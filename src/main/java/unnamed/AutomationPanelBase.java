package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A panel of a clip's automation: its hint while no clip with notes is there, the body its kind
 * makes, and a line for the clip's notes once it shows.
 */
public abstract class AutomationPanelBase extends PanelBase {
    private final ProjectModel project = new ProjectModel();
    private final GridModel grid = new GridModel();
    private final Map noteViews = new HashMap();
    private StripCoreModel stripModel;
    private ContentModel clip;
    private Strip row;
    private Label hint;

    protected void create(final StripCoreModel stripModel, final ContentModel clip, final Strip row) {
        initialize(clip, null, false, null);
        this.stripModel = stripModel;
        this.clip = clip;
        this.row = row;
    }

    @Override
    protected void addContent(final ContentGroup content) {
        hint = Label.of(getHintText());
        content.add(hint);
        content.add(createAutomationBody(getEditorModel(), new LaneRow(row), stripModel));
        onShow();
    }

    protected abstract String getHintText();

    protected abstract RenderNode createAutomationBody(EditorModel source, LaneRow row, StripCoreModel stripModel);

    protected abstract ValueLaneModel createValueModel();

    protected abstract PointSource createPointSource();

    protected abstract com.drarovan.base.geom.DoubleRange computeRange(ValueCurve curve, double value, boolean all);

    protected abstract Overlay getOverlayModel();

    protected abstract boolean isLayered();

    protected abstract boolean hasRuler();

    protected void onShow() {
    }

    protected void onHide() {
    }

    public void onDetach() {
    }

    /** Shows the span of the clip's notes in place of the hint. */
    protected void addNoteView(final ClipNotes notes) {
        final Label view = Label.of("Clip automation from beat " + notes.getStart() + " to " + notes.getEnd());
        noteViews.put(notes, view);
        hint.setVisible(false);
        addSection(view);
    }

    /** The panel takes the presses in it: a press adds an automation point to the target track, at the beat under the pointer. */
    @Override
    public RenderNode hitTest(final double pointX, final double pointY) {
        return super.hitTest(pointX, pointY) == null ? null : this;
    }

    @Override
    protected void onPointerPressed(final PointerEvent event) {
        final ViewParent timeline = (ViewParent) findAncestor(ViewParent.class);
        if (timeline != null && ApplicationRegistry.getCurrent() instanceof DocumentServices) {
            ((DocumentServices) ApplicationRegistry.getCurrent()).addAutomationPoint(new NotePoint(null, Math.floor(timeline.toBeats(toLocal(event.x, event.y)[0]))));
            repaint();
        }
    }

    /** A line at each automation point of the track. */
    @Override
    protected void paint(final com.drarovan.graphics.GraphicsContext graphics) {
        super.paint(graphics);
        final ViewParent timeline = (ViewParent) findAncestor(ViewParent.class);
        graphics.setColor(ColorPalette.MARKER);
        for (final Object point : timeline == null ? java.util.List.of() : ((ProjectTrack) clip.getTrack()).getAutomationPoints()) {
            graphics.rectangle(timeline.toPixel(((NotePoint) point).getBeats()) - 1, 0, 3, getHeight());
            graphics.fill();
        }
    }

    protected void removeNoteView(final ClipNotes notes) {
        getColumn().remove((RenderNode) noteViews.remove(notes));
        hint.setVisible(noteViews.isEmpty());
    }

    public EditorModel getEditorModel() {
        return clip;
    }

    public ContentModel getClipSource() {
        return clip;
    }

    protected ProjectModel getProject() {
        return project;
    }

    protected StripCoreModel getStripModel() {
        return stripModel;
    }

    protected GridModel getTimeGrid() {
        return grid;
    }
}
