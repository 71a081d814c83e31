package unnamed;

/** An event of a clip. */
public interface Event {
}
