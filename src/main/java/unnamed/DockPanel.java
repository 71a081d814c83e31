package unnamed;

/** A view docked in an editor, in a frame. */
public class DockPanel extends RenderNode {
    private final Frame frame;
    /** The frame's own height, which a panel keeps unless it is resizable, and at least unless it is collapsible too. */
    private final double frameHeight;
    private boolean resizable = true;
    private boolean collapsible = true;

    protected DockPanel(final RenderNode content) {
        frame = Frame.wrap(content, 0);
        frameHeight = frame.getHeight();
        add(frame);
        setBounds(0, 0, 0, frame.getHeight());
    }

    public static DockPanel wrap(final RenderNode content) {
        return new DockPanel(content);
    }

    public Frame getFrame() {
        return frame;
    }

    public void setResizable(final boolean resizable) {
        this.resizable = resizable;
        setBounds(getBounds().x, getBounds().y, getWidth(), getHeight());
    }

    public void setCollapsible(final boolean collapsible) {
        this.collapsible = collapsible;
        setBounds(getBounds().x, getBounds().y, getWidth(), getHeight());
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, resizable && (collapsible || height >= frameHeight) ? height : frameHeight);
        fitChildren();
    }
}
