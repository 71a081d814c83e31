package unnamed;

/** The selection tool of a clip editor. */
public class ClipEditorSelectionTool extends Tool {
    private final ClipEditorBase editor;

    public ClipEditorSelectionTool(final ClipEditorBase editor) {
        this.editor = editor;
    }
}
