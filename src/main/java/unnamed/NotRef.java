package unnamed;

/** True while a boolean source is false. */
public class NotRef extends BooleanValue {

	public NotRef(final Object source) {
		super(false);
		final ObservableValue value = Bindings.observed(source);
		setBoolValue(!Boolean.TRUE.equals(value.getValue()));
		value.addListener((oldValue, newValue) -> setBoolValue(!Boolean.TRUE.equals(newValue)));
	}
}
