package unnamed;

/** What a value parameter's changes are made against: its metamodel (see Context). */
public interface Target {
}
