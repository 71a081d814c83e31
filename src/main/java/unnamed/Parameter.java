package unnamed;

/** A parameter of a clip. */
public interface Parameter {
}
