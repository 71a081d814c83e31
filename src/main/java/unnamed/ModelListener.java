package unnamed;

/** Told when a model it listens to changes. */
public interface ModelListener {
    void modelChanged();
}
