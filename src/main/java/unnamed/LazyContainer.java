package unnamed;

/** Holds content that its factory makes, in the layout bound to it, once it is first given a size. */
public class LazyContainer extends RenderNode {
    private RegionContentFactory factory;
    private LayoutInfo layout;
    private RenderNode content;

    public static LazyContainer create() {
        return new LazyContainer();
    }

    public void setFactory(final RegionContentFactory factory) {
        this.factory = factory;
    }

    public LazyContainer getLayoutTarget() {
        return this;
    }

    public void setLayout(final LayoutInfo layout) {
        this.layout = layout;
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        if (content == null && width > 0) {
            content = factory.create(layout);
            add(content);
        }
        fitChildren();
    }
}
