/*
 * Paints a track's lane row and hosts its content child. initLane stores the lane's context and
 * adds the content built from that context's model, setBounds refits the children to each new
 * size, and paint draws an optional background, a bottom rule and the lane name.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A lane of the timeline: a row that shows a track's name and, over the grid, its items. */
public abstract class BasicLane extends ViewModel {
    static final Color BACKGROUND = new Color(0.97f, 0.97f, 0.97f);

    private LaneContext laneContext;
    private PageModel pageModel;
    private boolean opaque;
    private boolean resizable;
    private boolean valid;
    private long laneHeight;

    protected void initLane(final LaneParent parent, final PageModel pageModel, final LaneContext laneContext,
        final boolean resizable, final boolean opaque) {
        this.pageModel = pageModel;
        this.laneContext = laneContext;
        this.resizable = resizable;
        this.opaque = opaque;
        // laneContext is read here, so a null context fails at this point; each call adds one more
        // child.
        add(createLaneContent(laneContext.getModel()));
    }

    protected abstract RenderNode createLaneContent(LaneModel model);

    protected void applyDefaults() {
        laneHeight = scaled(40L);
    }

    public long getLaneHeight() {
        return laneHeight;
    }

    protected void finishInit() {
        // isValid stays false until this runs.
        valid = true;
    }

    public boolean isValid() {
        return valid;
    }

    public LaneContext getLaneContext() {
        return laneContext;
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        fitChildren();
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        if (opaque) {
            graphics.setColor(BACKGROUND);
            graphics.rectangle(0, 0, getWidth(), getHeight());
            graphics.fill();
        }
        graphics.setColor(ViewModel.GRID_ACCENT);
        graphics.setLineWidth(1);
        // The half-pixel offset centres the 1-wide stroke inside the bottom pixel row.
        graphics.moveTo(0, getHeight() - 0.5);
        graphics.lineTo(getWidth(), getHeight() - 0.5);
        graphics.stroke();
        graphics.setColor(Label.TEXT);
        // The name is drawn 4 to the right, with its baseline one line height down.
        graphics.drawText(laneContext.getName(), 4, graphics.getLineHeight());
    }
}
