/*
 * Places one child view inside four margins, each starting at the given value, and draws an
 * optional one-pixel border. Every change of bounds or margin reruns layout, which gives the child
 * the frame's size less the margins, clamped at zero. The constructor assigns content before
 * calling setBounds because that override already calls layout.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A view in a frame: margins around it and a border, over the frame's background. */
public class Frame extends RenderNode {
    private final RenderNode content;
    private double left;
    private double top;
    private double right;
    private double bottom;
    private Color border;

    protected Frame(final RenderNode content, final double margin) {
        this.content = content;
        left = top = right = bottom = margin;
        add(content);
        final double height = content instanceof ContentGroup ? ((ContentGroup) content).getContentHeight() : content.getHeight();
        // Width starts at zero for the parent to set. For example, a child 20 high with margin 4
        // gives height 28, and a zero-high child gives ROW_HEIGHT plus 8.
        setBounds(0, 0, 0, (height > 0 ? height : ContentGroup.ROW_HEIGHT) + 2 * margin);
    }

    public static Frame wrap(final RenderNode content, final int margin) {
        return new Frame(content, margin);
    }

    public void setLeftMargin(final double margin) {
        left = margin;
        layout();
    }

    public void setTopMargin(final double margin) {
        top = margin;
        layout();
    }

    public void setRightMargin(final double margin) {
        right = margin;
        layout();
    }

    public void setBottomMargin(final double margin) {
        bottom = margin;
        layout();
    }

    public void setBorder(final Color border) {
        this.border = border;
        repaint();
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        layout();
    }

    private void layout() {
        content.setBounds(left, top, Math.max(0, getWidth() - left - right), Math.max(0, getHeight() - top - bottom));
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        if (border != null) {
            graphics.setColor(border);
            graphics.setLineWidth(1);
            // The half-pixel offset lays the one-wide line on whole pixels instead of spreading it
            // over two.
            graphics.rectangle(0.5, 0.5, getWidth() - 1, getHeight() - 1);
            graphics.stroke();
        }
    }
}
