package unnamed;

/** The configuration the application's parts share; current() holds the one in use. */
public class AppConfig {

	private static final ObservableValue CURRENT = new ObservableValue(new AppConfig());

	public static ObservableValue current() {
		return CURRENT;
	}
}
