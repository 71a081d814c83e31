package unnamed;

/** The program's main window; the window pieces of the application implement it. */
public abstract class MainWindow {

	public abstract void bringToFront();

	public abstract AudioEngine getEngineConnection();
}
