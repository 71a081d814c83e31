package unnamed;

/** Where a fade is handled on a layer. */
public class FadeGeometry {
    /** The beat of the fade a pointer's beat handles: kept within what the view shows. */
    public static double toFadeTime(final RenderNode layer, final double time, final ViewModel view) {
        return MathUtil.clamp(time, view.toBeats(0), view.toBeats(layer.getWidth()));
    }
}
