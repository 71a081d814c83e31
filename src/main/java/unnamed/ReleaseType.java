package unnamed;

/** The kind of a release of the program. */
public enum ReleaseType {
	ALPHA, BETA, RELEASE
}
