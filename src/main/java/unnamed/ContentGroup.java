package unnamed;

/** A column of views, each a row of a fixed height (or the height it has when added), as wide as the group. */
public class ContentGroup extends RenderNode {
    static final double ROW_HEIGHT = 22;
    /** The space around the rows. */
    protected double inset;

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
        child.setBounds(inset, inset + getContentHeight(), getWidth() - 2 * inset, child.getHeight() > 0 ? child.getHeight() : ROW_HEIGHT);
        super.add(child);
        if (getHeight() < getContentHeight() + 2 * inset) {
            setBounds(getBounds().x, getBounds().y, getWidth(), getContentHeight() + 2 * inset);
        }
    }

    public void setInsets(final Insets insets) {
        inset = insets.getSize();
        setBounds(getBounds().x, getBounds().y, getWidth(), getHeight());
    }

    /** Ends the views that stretch (see BoxLayoutGroup's rows); in a column each row stretches. */
    public void finish() {
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        for (final Object child : getChildren()) {
            final RenderNode node = (RenderNode) child;
            node.setBounds(inset, node.getBounds().y, width - 2 * inset, node.getHeight());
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
