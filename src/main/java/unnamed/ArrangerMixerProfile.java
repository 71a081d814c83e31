package unnamed;

/** The screen profile "arranger-mixer": Two screens: the arranger on one, the mixer on the other. */
public class ArrangerMixerProfile extends Profile {

	private ArrangerMixerProfile() {
		super("arranger-mixer", new ScreenConfiguration(false), new ScreenConfiguration(false));
	}

	public static ArrangerMixerProfile create() {
		return new ArrangerMixerProfile();
	}
}
