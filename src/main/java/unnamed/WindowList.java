package unnamed;

/** The application's document windows. */
public interface WindowList {
}
