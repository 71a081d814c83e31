package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What a lane shows: its items, each a start and a length in beats and a value. */
public class LaneModel {
    private final List items = new ArrayList();

    public void addItem(final double start, final double length, final double value) {
        items.add(new double[] {start, length, value});
    }

    /** The items, each {start, length, value}. */
    public List getItems() {
        return items;
    }
}
