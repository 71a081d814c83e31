package unnamed;

/** The version of the program as its parts read it. */
public interface AppVersion {
}
