package unnamed;

/** Paints an automation panel again when the selected clip changes. */
public class AutomationChangeListener implements ValueListener {
    private final ClipAutomationPanel panel;

    public AutomationChangeListener(final ClipAutomationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(final Object oldValue, final Object newValue) {
        panel.repaint();
    }
}
