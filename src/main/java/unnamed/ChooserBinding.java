package unnamed;

import com.drarovan.ramona.core.ObjectValue;

/** Binds a chooser's model to a model value. */
public final class ChooserBinding {

	private ChooserBinding() {
	}

	public static void bind(final ObservableValue model, final ObjectValue value, final boolean allowNone, final boolean readOnly) {
		model.setValue(value);
	}
}
