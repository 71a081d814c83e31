package unnamed;

/** A column of views, each a row of a fixed height (or the height it has when added), as wide as the group. */
public class ContentGroup extends RenderNode {
    static final double ROW_HEIGHT = 22;

    /** A column. */
    public static ContentGroup ofLayout(final int spacing) {
        return new ContentGroup();
    }

    /** A row: the views added before finish share its width, the ones after take a row's height each at its right end. */
    public static BoxLayoutGroup ofLayoutFlat(final int spacing) {
        return BoxLayoutGroup.createRow();
    }

    /** Grows to the height of its rows, so a column in a column takes its rows' height. */
    @Override
    public void add(final RenderNode child) {
        child.setBounds(0, getContentHeight(), getWidth(), child.getHeight() > 0 ? child.getHeight() : ROW_HEIGHT);
        super.add(child);
        if (getHeight() < getContentHeight()) {
            setBounds(getBounds().x, getBounds().y, getWidth(), getContentHeight());
        }
    }

    public void setInsets(final Insets insets) {
    }

    /** Ends the views that stretch (see BoxLayoutGroup's rows); in a column each row stretches. */
    public void finish() {
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        for (final Object child : getChildren()) {
            final RenderNode node = (RenderNode) child;
            node.setBounds(0, node.getBounds().y, width, node.getHeight());
        }
    }

    /** The height of the rows. */
    public double getContentHeight() {
        double height = 0;
        for (final Object child : getChildren()) {
            height += ((RenderNode) child).getHeight();
        }
        return height;
    }
}
