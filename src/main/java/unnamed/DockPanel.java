package unnamed;

/** A view docked in an editor, in a frame. */
public class DockPanel extends RenderNode {
    private final Frame frame;

    protected DockPanel(final RenderNode content) {
        frame = Frame.wrap(content, 0);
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
    }

    public void setCollapsible(final boolean collapsible) {
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        fitChildren();
    }
}
