package unnamed;

/** The program's themes: colours, sounds, panels, zoom, accent and text. */
public class Themes {
	public static final Theme COLOR = new Theme("Color");
	public static final Theme SOUND = new Theme("Sound");
	public static final Theme PANEL = new Theme("Panel");
	public static final Theme ZOOM = new Theme("Zoom");
	public static final Theme ACCENT = new Theme("Accent");
	public static final Theme TEXT = new Theme("Text");
}
