package unnamed;

/** A value a controller's value proxy follows: it tells its listeners of each change. */
public interface TargetValue {

	void addListener(ValueEventListener listener);

	void removeListener(ValueEventListener listener);
}
