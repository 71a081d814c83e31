package unnamed;

/** The panes of the main window. */
public class Panes {
	public static final Pane ARRANGER = new Pane("Arranger");
	public static final Pane MIXER = new Pane("Mixer");
	public static final Pane BROWSER = new Pane("Browser");
}
