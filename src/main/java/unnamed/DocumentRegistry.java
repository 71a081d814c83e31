package unnamed;

/** The documents of the application's document model. */
public class DocumentRegistry {
}
