package unnamed;

/** Holds a lane at a size of its own (its height a value), with its default size. */
public class LaneContainer extends RenderNode implements Strip {
    private final BooleanValue visibility = visibility();
    private final ObservableValue height = new ObservableValue(Double.valueOf(ContentGroup.ROW_HEIGHT));
    private LongSetting defaultSize;

    public static LaneContainer create() {
        return new LaneContainer();
    }

    public void setScrollable(final boolean scrollable) {
    }

    public void setResizable(final boolean resizable) {
    }

    public void setCollapsible(final boolean collapsible) {
    }

    public void setContent(final Widget content) {
        add((RenderNode) content);
        fitChildren();
    }

    /** The container's size, its height as a value. */
    public Strip getSize() {
        return this;
    }

    @Override
    public ObservableValue height() {
        return height;
    }

    public void setDefaultSize(final LongSetting defaultSize) {
        this.defaultSize = defaultSize;
        height.setValue(Double.valueOf(((Long) defaultSize.getValue()).doubleValue()));
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        fitChildren();
    }
}
