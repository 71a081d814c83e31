package unnamed;

/**
 * Lays its children out top to bottom, as wide as it is, with spacing between: a strip with the
 * fixed hint keeps its height, the others share the height left.
 */
public class Column extends RenderNode implements ContentNode {
    private int spacing;

    public static Column create() {
        return new Column();
    }

    public void setSpacing(final int spacing) {
        this.spacing = spacing;
    }

    private static boolean isFixed(final Object child) {
        return child instanceof TimelineStrip && ((TimelineStrip) child).getLayoutHint() == LayoutHints.fixed();
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        double rest = height - spacing * Math.max(0, getChildren().size() - 1);
        int shared = 0;
        for (final Object child : getChildren()) {
            if (isFixed(child)) {
                rest -= ((RenderNode) child).getHeight();
            } else {
                shared++;
            }
        }
        double top = 0;
        for (final Object child : getChildren()) {
            final double childHeight = isFixed(child) ? ((RenderNode) child).getHeight() : Math.max(0, rest / shared);
            ((RenderNode) child).setBounds(0, top, width, childHeight);
            top += childHeight + spacing;
        }
    }
}
