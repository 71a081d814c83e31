package unnamed;

/** Holds the current item of a selection. */
public class SelectedItemHolder {
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(final Object value) {
        this.value = value;
    }
}
