package unnamed;

/** A change that a model node tells its observers of. */
public class ChangeEvent {
}
