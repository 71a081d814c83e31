package unnamed;

/** The shape of a value parameter's curve. */
public interface Shape {
}
