package unnamed;

/** The command server as AudioEngineHost names it (its field commandQueue); CommandServer is the one implementation. */
public interface CommandQueue {
}
