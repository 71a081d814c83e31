package unnamed;

/** A view whose content scrolls: its scroll position, which the wheel changes and its listener hears. */
public class ScrollView extends RenderNode {
    private final ObservableValue scrollPosition = new ObservableValue(Double.valueOf(0));

    public static ScrollView create() {
        return new ScrollView();
    }

    public void setListener(final ScrollListener listener) {
        scrollPosition.addListener(listener);
    }

    public ObservableValue scrollPosition() {
        return scrollPosition;
    }

    @Override
    protected void onWheel(final MouseWheelEvent event) {
        scrollPosition.setValue(Double.valueOf(Math.max(0, ((Double) scrollPosition.getValue()).doubleValue() + event.amount)));
    }
}
