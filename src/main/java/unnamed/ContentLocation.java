package unnamed;

/** A place in the content library. */
public class ContentLocation {
}
