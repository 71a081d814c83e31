/*
 * An event-list editor panel. The factory initializes the editor with the clip, note model,
 * content, grid, time settings and timeline, adds the body, completes the panel and asserts that
 * it is valid. createBody builds an EventListView using the content track's time base and binds
 * its horizontal and vertical ranges to the panel's own.
 */
package unnamed;

public class EventPanel extends EventPanelBase
{
    public static EventPanel create(ClipContext clip,NoteEditorModel view, ContentModel content, GridModel grid, TimeSettings timeSettings, Timeline timeline)
    {
        EventPanel panel = new EventPanel();
        panel.initialize(clip, view, content, grid, timeSettings, timeline);
        panel.complete();
        assert(Assertions.check(panel.isValid()));
        return panel;
    }

    protected EventPanel()
    {
    }

    protected final void initialize(ClipContext clip,NoteEditorModel view, ContentModel content, GridModel grid, TimeSettings timeSettings, Timeline timeline)
    {
        super.initializeEditor(clip, view, content, grid, timeSettings, timeline);
        // addBody runs after initializeEditor, so the timeline and grid that createBody reads are
        // already set.
        addBody();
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
