package unnamed;

/** What is drawn over a clip's notes. */
public class Overlay {
}
