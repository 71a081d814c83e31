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

    public Paint panelBackground() {
        return new Paint(new Color(0.86f, 0.87f, 0.9f));
    }

    public Paint toolbarBackground() {
        return new Paint(new Color(0.8f, 0.81f, 0.85f));
    }

    public Paint groupBackground() {
        return new Paint(new Color(0.92f, 0.92f, 0.94f));
    }

    public Paint editorBackground() {
        return new Paint(new Color(0.97f, 0.97f, 0.97f));
    }

    public Paint laneBackground() {
        return new Paint(new Color(0.93f, 0.93f, 0.93f));
    }

    public Color getMarker() {
        return MARKER;
    }
}
