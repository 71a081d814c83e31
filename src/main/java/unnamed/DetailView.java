package unnamed;

/** The detail of a clip that an editor shows: its note editor's layers, and the group its sections go in. */
public class DetailView {
    private final NoteEditorModel model;
    private final ContentGroup contentTarget = new ContentGroup();

    public DetailView(final NoteEditorModel model) {
        this.model = model;
    }

    public LayerModel getLayerModel() {
        return model.getLayerModel();
    }

    public ContentGroup getContentTarget() {
        return contentTarget;
    }
}
