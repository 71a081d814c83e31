package unnamed;

/** The version of the program. */
public interface VersionInfo {
}
