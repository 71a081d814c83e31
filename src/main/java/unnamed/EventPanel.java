package unnamed;

public class EventPanel extends EventPanelBase
{
    public static EventPanel create(ClipContext clip,NoteEditorModel view, ContentModel content, GridModel grid, TimeSettings tl, Timeline timeline)
    {
        EventPanel svc = new EventPanel();
        svc.initialize(clip, view, content, grid, tl, timeline);
        svc.complete();
        assert(Assertions.check(svc.isValid()));
        return svc;
    }

    protected EventPanel()
    {
    }

    protected final void initialize(ClipContext clip,NoteEditorModel view, ContentModel content, GridModel grid, TimeSettings tl, Timeline timeline)
    {
        super.initializeEditor(clip, view, content, grid, tl, timeline);
        createBody_();
    }

    @Override
    protected RenderNode createBody(ContentModel content)
    {
        EventListView body = EventListView.create(content, content.getTrack().getTimeBase(), getTimeline(), getGrid());
        addSection(body.horizontalRange(), horizontalRange());
        addSection(body.verticalRange(), verticalRange());
        return body;
    }
}
