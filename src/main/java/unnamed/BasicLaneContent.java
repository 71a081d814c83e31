package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** Paints a lane's items, each a bar from its start to its end along the timeline. */
public class BasicLaneContent extends ViewModel {
    static final Color ITEM = new Color(0.35f, 0.55f, 0.85f);

    private final LaneModel model;

    /** Content whose items are selectable or not (the timeline selects none). */
    protected BasicLaneContent(final LaneModel model, final boolean selectable) {
        this.model = model;
    }

    public static BasicLaneContent create(final LaneModel model, final boolean selectable) {
        return new BasicLaneContent(model, selectable);
    }

    /** The top of an item of a value, and its height. */
    protected double[] rowOf(final double value) {
        return new double[] {getHeight() / 2, getHeight() / 2 - 2};
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(ITEM);
        for (final Object item : model.getItems()) {
            final double[] span = (double[]) item;
            final double[] row = rowOf(span[2]);
            graphics.rectangle(toPixel(span[0]), row[0], Math.max(1, span[1] * getPixelsPerBeat()), row[1]);
        }
        graphics.fill();
    }
}
