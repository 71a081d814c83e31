package unnamed;

/** The graph of the signal's path that the audio engine is given: its vertices and their edges. */
public interface TransferGraph {

	void addNode(Object vertex);

	boolean includeInactive();

	void connect(Object from, Object to);

	boolean containsVertex(Object vertex);
}
