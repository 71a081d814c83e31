package unnamed;

public class ClipAutomationPanel extends AutomationPanelBase
{
    private ValueListener automationListener = new AutomationChangeListener(this);

    public static ClipAutomationPanel create(ContentModel source, Strip row, StripCoreModel stripCoreModel)
    {
        ClipAutomationPanel svc = new ClipAutomationPanel();
        svc.initialize(source, row, stripCoreModel);
        svc.complete();
        assert(Assertions.check(svc.isValid()));
        return svc;
    }

    protected ClipAutomationPanel()
    {
    }

    protected final void initialize(ContentModel source, Strip row, StripCoreModel stripCoreModel)
    {
        super.create(stripCoreModel, source, row);
        buildLayout();
        source.clipSelection().addListener(automationListener);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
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
        com.drarovan.flt.document.core.iface.TrackObject sec = source.getTrack();
        ScrollView content = ScrollView.create();
        content.setListener(new ScrollListener(this, sec, row, source));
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

    @Override
    protected com.drarovan.base.geom.DoubleRange computeRange(ValueCurve r, double value, boolean all)
    {
        if(r != null)
        {
            ClipNotes notes = getClip().getNotes();
            assert(Assertions.check(notes != null));

            if(notes != null)
            {
                CurveSegment frame = r.getSegment(notes.getStart(), notes.getEnd(), true);

                if(frame != null)
                {
                    com.drarovan.base.geom.DoubleRange range = null;

                    if(all)
                    {
                        double start = frame.getMin();
                        double end = frame.getMax();
                        ValueBounds val = r.getBounds(frame);
                        double minValue = Math.min(start, val.getMin());
                        double maxValue = Math.max(end, val.getMax());

                        range = new com.drarovan.base.geom.DoubleRange(minValue, maxValue);
                    }
                    else
                    {
                        double maxValue = CurveMath.valueAt(r.getInterpolation(), value, frame);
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
        return getClip();
    }

    @Override
    public ContentModel getClipSource()
    {
        return getClip();
    }
}
