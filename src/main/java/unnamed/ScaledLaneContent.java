package unnamed;

/** Paints a scaled lane's items at the heights their lane scales their values to, 3 pixels tall. */
public class ScaledLaneContent extends BasicLaneContent {
    protected ScaledLaneContent(final ScaledLaneModel model) {
        super(model, true);
    }

    public static ScaledLaneContent create(final ScaledLaneModel model) {
        return new ScaledLaneContent(model);
    }

    @Override
    protected double[] rowOf(final double value) {
        return new double[] {getHeight() - 2 - ((ScaledLane) getParent()).scaleValue(value), 3};
    }
}
