package unnamed;

/** One screen of a {@link Profile}: whether it is touched rather than pointed at. */
public class ScreenConfiguration {

	private final boolean touchScreen;

	public ScreenConfiguration(final boolean touchScreen) {
		this.touchScreen = touchScreen;
	}

	public boolean isTouchScreen() {
		return touchScreen;
	}
}
