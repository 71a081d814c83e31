package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The arrangement a timeline page shows: the play position (in beats) and the selected item, with
 * the listeners told when the tracks' items or the clips change.
 */
public class PageModel {
    private final List trackListeners = new ArrayList();
    private final List clipListeners = new ArrayList();
    private final Transport transport;
    private TimedItem selectedItem;

    public PageModel(final Transport transport) {
        this.transport = transport;
    }

    public double getPosition() {
        return transport.getPlayPosition().getValue();
    }

    public TimedItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(final TimedItem item) {
        selectedItem = item;
        fire(trackListeners);
    }

    /** Tells the clip listeners that a clip changed. */
    public void clipsChanged() {
        fire(clipListeners);
    }

    private static void fire(final List listeners) {
        for (final Object listener : new ArrayList(listeners)) {
            ((ModelListener) listener).modelChanged();
        }
    }

    public void addTrackListener(final ModelListener listener) {
        trackListeners.add(listener);
    }

    public void removeTrackListener(final ModelListener listener) {
        trackListeners.remove(listener);
    }

    public void addClipListener(final ModelListener listener) {
        clipListeners.add(listener);
    }

    public void removeClipListener(final ModelListener listener) {
        clipListeners.remove(listener);
    }

    public Transport getTransport() {
        return transport;
    }
}
