package unnamed;

import com.drarovan.base.geom.HitPoint;

/**
 * A layer over a lane's content, which it holds as its child: passing the pointer through, the
 * content takes it; else the layer does. A press makes the layer's drag (a plain layer has none).
 */
public class RegionLayer extends ViewModel {
    private boolean passThrough;
    private boolean focusable;
    private boolean clipping;
    private boolean valid;

    protected void initLayer() {
        valid = false;
    }

    /** Applies the defaults: the layer takes the pointer and the focus, and clips its content. */
    protected void setupLayer() {
        passThrough = false;
        focusable = true;
        clipping = true;
    }

    protected void setContent(final ContentNode content) {
        for (final Object child : new java.util.ArrayList(getChildren())) {
            remove((RenderNode) child);
        }
        add((RenderNode) content);
        fitChildren();
    }

    protected void setPassThrough(final boolean passThrough) {
        this.passThrough = passThrough;
    }

    protected void setFocusable(final boolean focusable) {
        this.focusable = focusable;
    }

    protected void setClipping(final boolean clipping) {
        this.clipping = clipping;
    }

    protected void finishInit() {
        valid = true;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        fitChildren();
    }

    @Override
    public RenderNode hitTest(final double pointX, final double pointY) {
        final RenderNode hit = super.hitTest(pointX, pointY);
        return passThrough || hit == null ? hit : this;
    }

    public DragGesture createDrag(final HitPoint point, final HitContext context, final double time,
        final double shearX, final ZoomState zoom) {
        return null;
    }
}
