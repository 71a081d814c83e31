package unnamed;

/** Which features the program offers: the experimental ones or not. */
public class FeatureFlags {

	private final boolean experimental;

	public FeatureFlags(final boolean experimental) {
		this.experimental = experimental;
	}

	public boolean isExperimental() {
		return experimental;
	}
}
