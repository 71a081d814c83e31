package unnamed;

/** What a project remembers of a user's output preset. */
public class UserProfile {

	private String description = "";

	public void update(final String userName, final String platformKey, final String ownerName, final Object bankId, final String presetName, final Object presetVersion) {
		description = userName + " " + platformKey + " " + ownerName + " " + bankId + " " + presetName + " " + presetVersion;
	}

	@Override
	public String toString() {
		return description;
	}
}
