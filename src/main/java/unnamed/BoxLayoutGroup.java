/*
 * Places children only in row mode, doing so again after every add and every resize; columns leave
 * placement to ContentGroup.
 */
package unnamed;

/**
 * A column, or a row: in a row the views added before {@link #finish()} share the width left by
 * the ones added after, which are as wide as a row is high.
 */
public class BoxLayoutGroup extends ContentGroup implements Widget {
    private boolean row;
    /**
     * Stays -1 until finish is called, which means every child stretches.
     */
    private int stretching = -1;
    private double spacing;

    public static BoxLayoutGroup createColumn() {
        return new BoxLayoutGroup();
    }

    public static BoxLayoutGroup createRow() {
        final BoxLayoutGroup group = new BoxLayoutGroup();
        group.row = true;
        return group;
    }

    public void setSpacing(final double spacing) {
        this.spacing = spacing;
    }

    @Override
    public void finish() {
        // Children added after this call get fixed ROW_HEIGHT squares.
        stretching = getChildren().size();
    }

    @Override
    public void add(final RenderNode child) {
        super.add(child);
        layoutRow();
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        layoutRow();
    }

    @Override
    public double getContentHeight() {
        return row ? ROW_HEIGHT : super.getContentHeight();
    }

    private void layoutRow() {
        if (!row) {
            return;
        }
        final java.util.List children = getChildren();
        final int stretched = stretching < 0 ? children.size() : stretching;
        // Example: width 200, inset 4, ROW_HEIGHT 20, spacing 2, three children and stretching 1
        // give share = (200 - 8 - 2 * 22) / 1 = 148; Math.max keeps the share from going negative.
        final double share = stretched == 0 ? 0 : Math.max(0, getWidth() - 2 * inset - (children.size() - stretched) * (ROW_HEIGHT + spacing)) / stretched;
        double x = inset;
        for (int i = 0; i < children.size(); i++) {
            // Children with an index below stretched get the share, and the later ones get
            // ROW_HEIGHT.
            final double width = i < stretched ? share : ROW_HEIGHT;
            ((RenderNode) children.get(i)).setBounds(x, inset, width, ROW_HEIGHT);
            x += width + spacing;
        }
    }
}
