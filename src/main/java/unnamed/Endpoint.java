package unnamed;

/** A value parameter as the end its operations reach (see Host). */
public interface Endpoint {
}
