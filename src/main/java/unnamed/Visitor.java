package unnamed;

/** Visits devices. */
public interface Visitor {
}
