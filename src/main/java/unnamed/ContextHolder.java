package unnamed;

/** The metamodel seen from one kind of node (see BaseMetamodel). */
public interface ContextHolder {
}
