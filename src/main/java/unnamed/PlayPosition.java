package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Where the transport plays, in beats; its listeners are told each move. */
public class PlayPosition {
    private final List listeners = new ArrayList();
    private double value;

    public double getValue() {
        return value;
    }

    public double getPosition() {
        return getValue();
    }

    public void setValue(final double value) {
        this.value = value;
        for (final Object listener : new ArrayList(listeners)) {
            ((ModelListener) listener).modelChanged();
        }
    }

    /** Moves the play position at once, as a click on the timeline does. */
    public void jumpTo(final double value) {
        setValue(value);
    }

    public void addListener(final ModelListener listener) {
        listeners.add(listener);
    }
}
