package unnamed;

/** Told of each change of an {@link ObservableValue}. */
public interface ValueListener {

	void valueChanged(Object oldValue, Object newValue);
}
