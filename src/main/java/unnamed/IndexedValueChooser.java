package unnamed;

/** A chooser of an indexed value. */
public class IndexedValueChooser extends RenderNode {

	private final ObservableValue model = new ObservableValue(null);

	public static IndexedValueChooser create() {
		return new IndexedValueChooser();
	}

	public ObservableValue getModel() {
		return model;
	}
}
