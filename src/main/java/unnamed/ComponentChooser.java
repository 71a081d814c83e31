package unnamed;

import com.drarovan.ramona.core.ObjectValue;

/** A chooser of a component for a model value. */
public class ComponentChooser extends RenderNode {

	private final ObjectValue value;

	private ComponentChooser(final ObjectValue value) {
		this.value = value;
	}

	public static ComponentChooser create(final ObjectValue value, final ComponentFilter filter) {
		return new ComponentChooser(value);
	}
}
