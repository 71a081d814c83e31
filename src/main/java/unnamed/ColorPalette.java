package unnamed;

/** The program's colours, by where they are used; the editors' and the timeline's are parts of it. */
public class ColorPalette {
    static final Color MARKER = new Color(0.95f, 0.55f, 0.1f);

    public ColorPalette getEditorColors() {
        return this;
    }

    public ColorPalette getTimelineColors() {
        return this;
    }

    public Color getMarker() {
        return MARKER;
    }
}
