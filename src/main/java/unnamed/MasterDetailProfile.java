package unnamed;

/** The screen profile "master-detail": Two screens: the overview, and a touch screen for the details. */
public class MasterDetailProfile extends Profile {

	private MasterDetailProfile() {
		super("master-detail", new ScreenConfiguration(false), new ScreenConfiguration(true));
	}

	public static MasterDetailProfile create() {
		return new MasterDetailProfile();
	}
}
