/*
 * A header panel whose factory initializes it, builds its layout and completes it, then asserts
 * that it is valid. addContent puts one default section into the given group. The factory's
 * visible flag is passed on as the base's supportsStop argument.
 */
package unnamed;

public class HeaderPanel extends PanelBase
{
    public static HeaderPanel create(ViewContext context, ViewHost host, boolean visible, ViewOptions options)
    {
        HeaderPanel panel = new HeaderPanel();
        panel.initialize(context, host, visible, options);
        panel.complete();
        assert(Assertions.check(panel.isValid()));
        return panel;
    }

    protected HeaderPanel()
    {
    }

    protected final void initialize(ViewContext context, ViewHost viewHost, boolean supportsStop, ViewOptions options)
    {
        super.initialize(context, viewHost, supportsStop, options);
        buildLayout();
    }

    @Override
    protected void addContent(ContentGroup content)
    {
        addSection(content, new RenderNode[]{createDefaultSection()});
    }
}
