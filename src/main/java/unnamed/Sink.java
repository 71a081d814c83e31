package unnamed;

/** A value parameter's metamodel as the receiver of its changes (see Context). */
public interface Sink {
}
