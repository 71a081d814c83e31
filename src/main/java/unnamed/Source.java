package unnamed;

/** A value parameter's metamodel as the source of its changes (see Context). */
public interface Source {
}
