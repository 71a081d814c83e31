package unnamed;

/** What a clip shows as its content. */
public interface Content {
}
