package unnamed;

/** The second line of an editor's header. */
public class SecondaryHeader {
}
