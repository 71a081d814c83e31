package unnamed;

/** What the application offers to its parts under this name. */
public interface SerializationHost {
}
