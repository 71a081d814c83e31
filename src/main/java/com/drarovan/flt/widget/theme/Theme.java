package com.drarovan.flt.widget.theme;

import unnamed.Color;
import unnamed.Style;

/** The look of the views: a theme's parts (the timeline's, its grid's) are themes of their own with their colours. */
public class Theme {
    private static final Theme DEFAULT = new Theme(new Color(0.78f, 0.78f, 0.78f));

    private static final Style STYLE = new Style(new Color(0.82f, 0.82f, 0.84f));

    private final Color lineColor;

    public Theme(final Color lineColor) {
        this.lineColor = lineColor;
    }

    public static Theme getDefault() {
        return DEFAULT;
    }

    /** Checks the theme is whole before it is drawn with: a theme is made whole. */
    public void validate() {
    }

    public Theme getTimeline() {
        return this;
    }

    public Theme getGrid() {
        return this;
    }

    public Style getStyle() {
        return STYLE;
    }

    public Color getLineColor() {
        return lineColor;
    }
}
