/*
 * An editor panel for a parameter page. The factory runs initialize, which does the base setup and
 * then builds the layout, calls complete and asserts that the panel is valid. Content comes from
 * SimpleEditorBase.
 */
package unnamed;

public class SimpleEditorPanel extends SimpleEditorBase
{
    public static SimpleEditorPanel create(ParameterPage parameterPage, ViewHost viewHost, boolean supportsStop, ViewOptions options)
    {
        SimpleEditorPanel editor = new SimpleEditorPanel();
        editor.initialize(parameterPage, viewHost, supportsStop, options);
        editor.complete();
        assert(Assertions.checkArgument(editor.isValid()));
        return editor;
    }

    protected SimpleEditorPanel()
    {
    }

    protected final void initialize(ParameterPage parameterPage, ViewHost viewHost, boolean supportsStop, ViewOptions options)
    {
        super.initialize(parameterPage, viewHost, supportsStop, options);
        buildLayout();
    }
}
