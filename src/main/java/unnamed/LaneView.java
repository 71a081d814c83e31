package unnamed;

/**
 * A lane of a track in a timeline: its content laid out inside its margin, the handler of the
 * pointer over that content, and the timeline it scrolls.
 */
public abstract class LaneView extends TimelineStrip {
    private LaneContext laneContext;
    private LaneHandler handler;
    private int margin;
    private RenderNode content;

    protected void initLane(final TrackNode track, final ViewParent parent, final PageModel pageModel,
        final LaneContext laneContext, final boolean resizable, final boolean visible) {
        setTrackNode(track);
        this.laneContext = laneContext;
    }

    public LaneContext getLaneContext() {
        return laneContext;
    }

    protected void setupLane() {
        handler = createHandler();
    }

    protected LaneHandler createHandler() {
        return new LaneHandler();
    }

    public LaneHandler getHandler() {
        return handler;
    }

    protected void setMargin(final int margin) {
        this.margin = margin;
    }

    protected void setContent(final ContentNode content) {
        if (this.content != null) {
            remove(this.content);
        }
        this.content = (RenderNode) content;
        add(this.content);
        setBounds(getBounds().x, getBounds().y, getWidth(), getHeight());
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        if (content != null) {
            content.setBounds(0, margin, width, Math.max(0, height - 2 * margin));
        }
    }

    /** The lane's height: its items' row and the playhead strip over it, inside its margin. */
    @Override
    protected long getPreferredHeight() {
        return scaled(17L + 40L) + 2L * margin;
    }

    /** The row the lane's items are painted in. */
    public LayoutInfo getLayout() {
        return new LayoutInfo(0, scaled(40L));
    }

    protected void bindLayout(final LazyContainer target, final LayoutInfo layout) {
        target.setLayout(layout);
    }

    /** The timeline the lane is in. */
    protected ViewParent getOwner() {
        return getViewParent();
    }

    /** The nearest node above of a kind, or null. */
    public RenderNode findAncestor(final Class kind) {
        for (RenderNode node = getParent(); node != null; node = node.getParent()) {
            if (kind.isInstance(node)) {
                return node;
            }
        }
        return null;
    }

    /** A node of a kind inside the lane whose span meets the beats from a time for a length, or null. */
    public RenderNode findChildAt(final double time, final double length, final Class kind) {
        return findChildAt(this, 0, time, length, kind);
    }

    private RenderNode findChildAt(final RenderNode parent, final double left, final double time, final double length,
        final Class kind) {
        for (final Object child : parent.getChildren()) {
            final RenderNode node = (RenderNode) child;
            final double x = left + node.getBounds().x;
            if (kind.isInstance(node) && toBeats(x) < time + length && toBeats(x + node.getWidth()) > time) {
                return node;
            }
            final RenderNode found = findChildAt(node, x, time, length, kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected boolean isResizable() {
        return true;
    }

    protected boolean isScrollable() {
        return false;
    }

    public boolean isCollapsible() {
        return true;
    }

    /** The node that a hit over a span of pixels goes to: the lane. */
    public RenderNode hitTest(final HitContext context, final double startPixel, final double widthPixels,
        final ZoomState zoom) {
        return this;
    }

    /** Scrolls the timeline so that a beat is at its left edge. */
    public void scrollTo(final double time, final boolean animate) {
        getOwner().setFirstBeat(time);
    }

    public void scrollTo(final ScrollAnchor anchor, final double time) {
        getOwner().setFirstBeat(time);
    }

    /** Paints the lane again, as its editor turns active. */
    public void update() {
        repaint();
    }

    /** Scrolls the timeline so that a beat shows, if it does not. */
    public void revealTime(final double time) {
        if (time < toBeats(0) || time >= toBeats(getWidth())) {
            getOwner().setFirstBeat(time);
        }
    }
}
