package unnamed;

/** A column of views, each a row of a fixed height (or the height it has when added), as wide as the group. */
public class ContentGroup extends RenderNode {
    static final double ROW_HEIGHT = 22;

    @Override
    public void add(final RenderNode child) {
        child.setBounds(0, getContentHeight(), getWidth(), child.getHeight() > 0 ? child.getHeight() : ROW_HEIGHT);
        super.add(child);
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
