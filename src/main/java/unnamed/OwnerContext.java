package unnamed;

/** The owner of what a zoom level shows. */
public interface OwnerContext {
}
