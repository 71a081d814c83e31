package unnamed;

/** A widget theme as read from its file. */
public class WidgetThemeInfo {

	private final String name;

	public WidgetThemeInfo(final String name) {
		this.name = name;
	}
}
