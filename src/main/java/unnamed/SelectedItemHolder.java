package unnamed;

/** Holds the current item of a selection (the selected one). */
public class SelectedItemHolder {
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(final Object value) {
        this.value = value;
    }

    public Object getSelected() {
        return value;
    }

    public void setSelected(final SelectableItem item) {
        value = item;
    }
}
