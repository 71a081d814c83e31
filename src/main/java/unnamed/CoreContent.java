package unnamed;

/** The factory content the program comes with. */
public interface CoreContent {
}
