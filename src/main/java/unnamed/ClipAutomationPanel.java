/*
 * Builds an automation editor panel for a clip's content. The static factory constructs the panel,
 * runs initialize (base setup, layout, then a clip-selection listener) and complete, and asserts
 * that the result is valid. onDetach removes that listener again. The base class gets a scrolling
 * body, a value model tied to the playback position, a point source and a value-range calculation
 * limited to the notes' start-to-end span. Note views are added on show and removed on hide, but
 * only when the clip has notes.
 */
package unnamed;

public class ClipAutomationPanel extends AutomationPanelBase
{
    /**
     * Kept in a field so that the same object registered in initialize can be removed in onDetach.
     */
    private ValueListener automationListener = new AutomationChangeListener(this);

    public static ClipAutomationPanel create(ContentModel source, Strip row, StripCoreModel stripCoreModel)
    {
        ClipAutomationPanel panel = new ClipAutomationPanel();
        // initialize must run before complete, because complete finishes the construction that the
        // validity assertion checks.
        panel.initialize(source, row, stripCoreModel);
        panel.complete();
        assert(Assertions.check(panel.isValid()));
        return panel;
    }

    protected ClipAutomationPanel()
    {
    }

    protected final void initialize(ContentModel source, Strip row, StripCoreModel stripCoreModel)
    {
        // Base setup comes first so that getClip and buildLayout can see the source, row and strip
        // model.
        super.create(stripCoreModel, source, row);
        buildLayout();
        // The source must really be a ClipContentModel, because getClip casts to that type when
        // the listener is removed in onDetach.
        source.clipSelection().addListener(automationListener);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // getClip resolves to the source given in initialize, so the listener is removed from the
        // same selection it was added to.
        getClip().clipSelection().removeListener(automationListener);
    }

    @Override
    protected String getHintText()
    {
        return "Select an arrangement clip to edit the respective clip automation here.";
    }

    @Override
    protected RenderNode createAutomationBody(EditorModel source, LaneRow row, StripCoreModel stripCoreModel)
    {
        com.drarovan.flt.document.core.iface.TrackObject track = source.getTrack();
        ScrollView content = ScrollView.create();
        content.setListener(new ScrollListener(this, track, row, source));
        // Binds the scroll view's position to the source model's scroll position.
        addSection(content.scrollPosition(), source.scrollPosition());
        return content;
    }

    @Override
    protected ValueLaneModel createValueModel()
    {
        return ValueLaneModels.create(getProject().getTransport().getPlayback().getPosition(), getClip(), this);
    }

    @Override
    protected PointSource createPointSource()
    {
        return PointSources.create(getClip(), getProject().getTransport().getTimeBase(), getStripModel(), getTimeGrid());
    }

    @Override
    protected void onShow()
    {
        super.onShow();
        ClipNotes notes = getClip().getNotes();

        if(notes != null)
        {
            addNoteView(notes);
        }
    }

    @Override
    protected void onHide()
    {
        // This mirrors onShow in reverse: the note view is removed before super.onHide, while
        // onShow adds it after super.onShow.
        ClipNotes notes = getClip().getNotes();

        if(notes != null)
        {
            removeNoteView(notes);
        }

        super.onHide();
    }

    public ClipContentModel getClip()
    {
        return (ClipContentModel)super.getClipSource();
    }

    @Override
    protected boolean isLayered()
    {
        return false;
    }

    @Override
    protected boolean hasRuler()
    {
        return true;
    }

    /**
     * Returns null when there is no curve, no notes or no segment between the notes' start and
     * end. With all, the range covers both the segment and its bounds; for example, segment
     * 0.2..0.6 with bounds 0.1..0.8 gives 0.1..0.8. Otherwise it is a zero-width range at the
     * interpolated value; for example, 0.5 gives 0.5..0.5.
     */
    @Override
    protected com.drarovan.base.geom.DoubleRange computeRange(ValueCurve curve, double value, boolean all)
    {
        if(curve != null)
        {
            ClipNotes notes = getClip().getNotes();
            // The assertion expects notes whenever a curve is given, but with assertions disabled
            // the null check below still returns null.
            assert(Assertions.check(notes != null));

            if(notes != null)
            {
                // Takes the part of the curve that lies inside the notes' start-to-end span.
                CurveSegment segment = curve.getSegment(notes.getStart(), notes.getEnd(), true);

                if(segment != null)
                {
                    com.drarovan.base.geom.DoubleRange range = null;

                    if(all)
                    {
                        double start = segment.getMin();
                        double end = segment.getMax();
                        ValueBounds bounds = curve.getBounds(segment);
                        double minValue = Math.min(start, bounds.getMin());
                        double maxValue = Math.max(end, bounds.getMax());

                        range = new com.drarovan.base.geom.DoubleRange(minValue, maxValue);
                    }
                    else
                    {
                        double maxValue = CurveMath.valueAt(curve.getInterpolation(), value, segment);
                        range = new com.drarovan.base.geom.DoubleRange(maxValue, maxValue);

                    }

                    return range;
                }
            }
        }

        return null;
    }

    @Override
    protected Overlay getOverlayModel()
    {
        ClipNotes notes = getClip().getNotes();

        if(notes != null)
        {
            // The overlay's current value is cast to Overlay; with no notes there is no overlay
            // and null is returned.
            return (Overlay)notes.overlay().getValue();
        }
        else
        {
            return null;
        }
    }

    @Override
    public EditorModel getEditorModel()
    {
        // getEditorModel and getClipSource both hand back the same clip model.
        return getClip();
    }

    @Override
    public ContentModel getClipSource()
    {
        return getClip();
    }
}
