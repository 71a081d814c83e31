/*
 * A boolean value kept equal to the AND of two observed sources, recomputed whenever either source
 * reports a change.
 */
package unnamed;

/** True while both boolean sources are true. */
public class AndRef extends BooleanValue {
	private final ObservableValue first;
	private final ObservableValue second;

	public AndRef(final Object first, final Object second) {
		super(false);
		this.first = Bindings.observed(first);
		this.second = Bindings.observed(second);
		this.first.addListener((oldValue, newValue) -> update());
		this.second.addListener((oldValue, newValue) -> update());
		update();
	}

	private void update() {
		// Only a value equal to Boolean.TRUE counts, so a null or non-boolean source makes the
		// result false.
		setBoolValue(Boolean.TRUE.equals(first.getValue()) && Boolean.TRUE.equals(second.getValue()));
	}
}
