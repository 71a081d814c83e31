package unnamed;

/** A list of open documents, held as an observable value. */
public class DocumentList extends ObservableList {
}
