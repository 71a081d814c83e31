package unnamed;

/** The colours of a slot's label: its fill, lighter when active, and its border, darker when it has one. */
public class LabelStyle {
    public static Color fillFor(final RenderNode node, final Color fill, final boolean border, final boolean active) {
        return active ? fill.blend(Color.LIGHT, 0.3f) : fill;
    }

    public static Color borderFor(final RenderNode node, final Color fill, final boolean border, final boolean active) {
        return border ? fill.blend(Color.DARK, 0.4f) : fill;
    }
}
