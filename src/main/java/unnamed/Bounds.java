package unnamed;

import java.util.List;

/** The span of a clip's audio that its onsets cover: from the first to the last (0 to 0 with none). */
public class Bounds {
    private final double start;
    private final double end;

    public Bounds(final double start, final double end) {
        this.start = start;
        this.end = end;
    }

    public static Bounds of(final Onsets onsets) {
        final List items = onsets.getItems();
        return items.isEmpty() ? new Bounds(0, 0)
            : new Bounds(((OnsetEntry) items.get(0)).getPosition(), ((OnsetEntry) items.get(items.size() - 1)).getPosition());
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }
}
