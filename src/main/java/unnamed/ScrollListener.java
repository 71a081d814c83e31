/*
 * Repaints an automation panel each time the value it listens to changes; the constructor keeps
 * only the panel.
 */
package unnamed;

/** Hears an automation panel's scroll view scroll. */
public class ScrollListener implements ValueListener {
    private final ClipAutomationPanel panel;

    public ScrollListener(final ClipAutomationPanel panel, final com.drarovan.flt.document.core.iface.TrackObject track, final LaneRow row,
        final EditorModel source) {
        this.panel = panel;
    }

    /**
     * The old and new values are ignored; any change repaints.
     */
    @Override
    public void valueChanged(final Object oldValue, final Object newValue) {
        panel.repaint();
    }
}
