package unnamed;

/** The content a device shows. */
public interface Content {
}
