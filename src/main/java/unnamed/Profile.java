package unnamed;

import java.util.Arrays;
import java.util.List;

/** A screen profile: how the program lays out its windows on the user's screens. */
public class Profile {

	private final String id;
	private final List screens;

	protected Profile(final String id, final ScreenConfiguration... screens) {
		this.id = id;
		this.screens = Arrays.asList(screens);
	}

	public String getId() {
		return id;
	}

	/** Holds {@link ScreenConfiguration}s, the main screen first. */
	public List getScreens() {
		return screens;
	}

	public ScreenConfiguration getScreen(final int index) {
		return (ScreenConfiguration) screens.get(index);
	}

	@Override
	public String toString() {
		return id;
	}
}
