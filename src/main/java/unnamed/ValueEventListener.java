package unnamed;

/** Told of a change of a value it listens to. */
public interface ValueEventListener {

	void eventOccurred(Object event);
}
