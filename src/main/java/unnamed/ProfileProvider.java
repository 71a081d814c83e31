package unnamed;

/** Holds the screen profiles the user chooses from. */
public interface ProfileProvider {

	void profileChanged();

	ListValue getProfiles();

	/** The profile with the id, or null. */
	Profile getProfile(String id);

	Profile getDefaultProfile();
}
