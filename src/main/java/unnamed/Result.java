package unnamed;

/** What an observer builds from its items. */
public interface Result {
}
