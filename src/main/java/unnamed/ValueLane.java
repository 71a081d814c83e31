package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A lane of a value over time, at a scale of pixels for the whole range; it shows while its strip's lane does. */
public class ValueLane extends RenderNode {
    private final ValueStrip strip;
    private final double scale;

    protected ValueLane(final ValueStrip strip, final double scale) {
        this.strip = strip;
        this.scale = scale;
        setBounds(0, 0, 0, scale);
    }

    public static ValueLane create(final ValueStrip strip, final double scale) {
        return new ValueLane(strip, scale);
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(ViewModel.GRID_ACCENT);
        graphics.setLineWidth(1);
        graphics.moveTo(0, getHeight() - 0.5);
        graphics.lineTo(getWidth(), getHeight() - 0.5);
        graphics.stroke();
    }
}
