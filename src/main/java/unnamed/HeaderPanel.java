package unnamed;

public class HeaderPanel extends PanelBase
{
    public static HeaderPanel create(ViewContext context, ViewHost host, boolean visible, ViewOptions options)
    {
        HeaderPanel editor = new HeaderPanel();
        editor.initialize(context, host, visible, options);
        editor.complete();
        assert(Assertions.check(editor.isValid()));
        return editor;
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
