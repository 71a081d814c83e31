package unnamed;

/** The layers of a clip editor: the selected layer (its index, -1 for none), its header and whether insertion follows the cursor. */
public class LayerModel extends ObservableValue {
    private final HeaderContent headerContent;
    private final BooleanValue insertionLayerFollowsCursor = new BooleanValue(false);

    public LayerModel(final String name) {
        super(Integer.valueOf(-1));
        headerContent = new HeaderContent(name);
    }

    public HeaderContent getHeaderContent() {
        return headerContent;
    }

    public BooleanValue insertionLayerFollowsCursor() {
        return insertionLayerFollowsCursor;
    }
}
