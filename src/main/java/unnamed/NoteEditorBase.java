/*
 * Abstract note editor. configure stores the clip context and timeline, initializes the base with
 * the timeline's time range, sets the content and adds a NoteContent view. It also registers one
 * ClipListener on both the layer model and playback, and onDetach removes it from both. Factories
 * build marker, value, note-value and track lanes for subclasses, and findItemsIn collects items
 * from the selectable lanes a rectangle covers.
 */
package unnamed;

import com.drarovan.base.geom.DoubleRectangle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class NoteEditorBase extends NoteEditorCore
{
    /**
     * A single listener instance is shared by the layer model and playback, so the same object can
     * be removed from both.
     */
    private ValueListener clipListener = new ClipListener(this);
    private ClipContext clipContext;
    private Timeline timeline;
    private NoteContent contentView;

    protected NoteEditorBase()
    {
    }

    protected final void configure(ClipContext clip, NoteEditorModel view, ContentModel content, GridModel grid, TimeSettings time, Timeline timeline, boolean isTracker)
    {
        // clip and timeline must not be null; the timeline is used right away for its time range.
        assert(Assertions.checkArgument(clip != null));
        assert(Assertions.checkArgument(timeline != null));
        this.clipContext = clip;
        this.timeline = timeline;
        super.initialize(null, view, grid, time, isTracker, timeline.getTimeRange());
        setContent(content);
        assert(Assertions.checkArgument(view != null));
        setBackground(getPalette().editorBackground());
        // The view must not be null, because its layer model gets the listener a few lines below.
        contentView = NoteContent.create(timeline, view, content, new NoteContentListener(this), true, false);
        addSection((Widget)contentView);
        view.getLayerModel().addListener(clipListener);
        getProjectModel().getPlayback().addListener(clipListener);
    }

    @Override
    public void onDetach()
    {
        // Both listeners are removed before super.onDetach, mirroring the two registrations in
        // configure.
        getNoteSource().getLayerModel().removeListener(clipListener);
        getProjectModel().getPlayback().removeListener(clipListener);
        super.onDetach();
    }

    @Override
    protected EditorHeader createHeader()
    {
        return new NoteEditorHeader(this);
    }

    @Override
    public boolean isVisibleContent()
    {
        // When a clip is present, its visibility decides the answer; otherwise the base class
        // does.
        return getClipOrNull() != null ? getClipOrNull().isVisible() : super.isVisibleContent();
    }

    /**
     * Finds the SelectableLane views inside the rectangle's area and converts the rectangle into
     * each lane's own coordinates. The items from all lanes are joined into one list, so an item
     * returned by two lanes appears twice. When no lane is hit, an empty set is returned.
     */
    public Collection findItemsIn(DoubleRectangle rect)
    {
        List views = findItems(rect.getArea(), SelectableLane.class, false, true);

        if(!views.isEmpty())
        {
            Collection allItems = new ArrayList();

            for(SelectableLane view : (List<SelectableLane>)views)
            {
                allItems.addAll(view.getItemsIn(ViewGeometry.convert(this, rect, (RenderNode)view)));
            }

            return allItems;
        }
        else
        {
            return Collections.emptySet();
        }
    }

    @Override
    protected boolean allowsDrag()
    {
        return true;
    }

    @Override
    protected double getHitTolerance()
    {
        return 0.007D;
    }

    protected RenderNode createMarkerView(Strip strip)
    {
        NoteLaneView marker = createMarkerLane();
        marker.setBackground(getPalette().laneBackground());
        // The marker lane's visibility follows the strip's visibility.
        addSection(marker.visibility(), strip.visibility());
        decorateLane(marker, strip);
        LaneContainer layers = LaneContainer.create();
        layers.setScrollable(false);
        layers.setResizable(true);
        layers.setCollapsible(false);
        layers.setContent((Widget)marker);
        // The container's height is bound to the strip height, with a default size of 100.
        addSection(layers.getSize().height(), strip.height());
        layers.setDefaultSize(new LongSetting(100L));
        return layers;
    }

    protected RenderNode createValueLane(ValueStrip strip)
    {
        ValueLane lane = ValueLane.create(strip, getValueScale());
        lane.setBackground(getPalette().laneBackground());
        addSection(lane, strip.laneState());
        return lane;
    }

    protected RenderNode createNoteValueLane(NoteEditorModel strip, String intent)
    {
        NoteLane lane;
        // The value type must be a String. A value of "velocity" gives a VelocityLane, and any
        // other string gives a NoteExpressionLane with the given intent.
        if(((String)strip.valueType().getValue()).equals("velocity"))
        {
            lane = VelocityLane.create(strip, getValueScale());
        }
        else
        {
            NoteExpressionLane noteValues = NoteExpressionLane.create(strip, getValueScale());
            noteValues.setIntent(intent);
            lane = noteValues;
        }

        decorateLane(lane, strip);
        return lane;
    }

    protected abstract RenderNode createBody(ContentModel content);

    protected RenderNode createTrackLane(NoteEditorModel strip)
    {
        return TrackLane.create(strip, timeline);
    }

    /**
     * An empty hook that subclasses can override to style lanes.
     */
    protected void decorateLane(NoteLane lane, Strip track)
    {
    }

    protected abstract NoteLaneView createMarkerLane();

    @Override
    public NotePoint getPointAt(unnamed.Element item, double beats)
    {
        // The item must be a NoteItem; the point is looked up at the given beat position.
        return this.getNoteSource().findPoint((NoteItem)item, beats);
    }

    @Override
    protected boolean isPointerAllowed(double x, double y, PointerButton pointer)
    {
        return true;
    }

    @Override
    public PointerHandler createPointerHandler()
    {
        return this.getNoteSource().createPointerHandler();
    }

    public NoteEditorModel getNoteSource()
    {
        return (NoteEditorModel)super.getEditorModel();
    }

    public TimelineModel getTimelineModel()
    {
        // Fails with a ClassCastException if the base timeline is not a TimelineModel;
        // getTimelineBase returns this same object.
        return (TimelineModel)super.getTimelineBase();
    }

    public ClipContext clip()
    {
        return clipContext;
    }

    @Override
    public EditorModel getEditorModel()
    {
        return getNoteSource();
    }

    @Override
    public TimelineBase getTimelineBase()
    {
        return getTimelineModel();
    }
}
