package unnamed;

/** A window of the program, under its application's name; {@link AppWindow} is the window. */
public interface ApplicationWindow {

	/** The root of the window's view tree. */
	View getRootView();
}
