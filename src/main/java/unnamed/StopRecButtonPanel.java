/*
 * A panel with a single toggle for the target's stop/record button. The factory initializes the
 * panel, builds its layout, completes it and asserts that it is valid. addContent wraps the toggle
 * in its own group and adds it as one section.
 */
package unnamed;

public class StopRecButtonPanel extends StopRecPanelBase
{
    public static StopRecButtonPanel create(TrackSource model, ViewHost viewHost, boolean supportsStop, ViewOptions options)
    {
        StopRecButtonPanel panel = new StopRecButtonPanel();
        panel.initialize(model, viewHost, supportsStop, options);
        panel.complete();
        assert(Assertions.checkArgument(panel.isValid()));
        return panel;
    }

    protected StopRecButtonPanel()
    {
    }

    protected final void initialize(TrackSource model, ViewHost viewHost, boolean supportsStop, ViewOptions options)
    {
        super.initialize(model, viewHost, supportsStop, options);
        buildLayout();
    }

    @Override
    protected void addContent(ContentGroup content)
    {
        // The toggle is bound to the target's hasStopRecButton value.
        Toggle showToggle = createToggle("Has Stop/Rec Button", getTarget().hasStopRecButton());
        ContentGroup layers = createContentGroup();
        layers.add(showToggle);
        addSection(content, new RenderNode[]{layers});
    }
}
