package unnamed;

/** The version of the program as its parts read it: major.minor.sub and the kind of release. */
public interface AppVersion {

	int getMajor();

	int getMinor();

	int getSub();

	ReleaseType getReleaseType();
}
