package unnamed;

/** A list of the application's objects that its listeners follow. */
public class ObjectList extends ObservableList {
}
