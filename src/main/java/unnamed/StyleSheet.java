package unnamed;

/** The styles of an editor's views. */
public class StyleSheet {
}
