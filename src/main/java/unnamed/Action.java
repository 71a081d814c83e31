package unnamed;

/** The last action done on a clip, which the next one of its kind may join. */
public interface Action {
}
