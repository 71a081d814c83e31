package unnamed;

/** Gives the metamodel that a node's keys come from. */
public interface ContextProvider {
}
