package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A header over a timeline view: the number of each bar at its start, at the timeline's zoom. */
public class BarHeader extends ViewModel {
    @Override
    protected void paint(final GraphicsContext graphics) {
        final int beatsPerBar = getGridInfo().getSettings().getCount();
        graphics.setColor(Label.TEXT);
        for (int bar = (int) Math.floor(toBeats(0) / beatsPerBar); toPixel(bar * beatsPerBar) < getWidth(); bar++) {
            graphics.drawText(String.valueOf(bar + 1), toPixel(bar * beatsPerBar) + 2, getHeight() - 6);
        }
    }
}
