package unnamed;

/** The factory content that comes with the program. */
public class CoreContentLibrary {
}
