package unnamed;

/** The command server as AudioEngineHost names it (its field commandQueue2); CommandServer is the one implementation. */
public interface CommandQueue {
}
