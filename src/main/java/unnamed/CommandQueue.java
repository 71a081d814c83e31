package unnamed;

/** The type under which AudioEngineHost holds the command server; CommandServer is the one implementation. */
public interface CommandQueue {
}
