package unnamed;

/** An editor of a clip's detail: it has a layer editor. */
public interface DetailEditor {
    Object getLayerEditorValue();
}
