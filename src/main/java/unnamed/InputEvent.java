package unnamed;

/** An input event, with its time in milliseconds. */
public interface InputEvent {
    long getTime();
}
