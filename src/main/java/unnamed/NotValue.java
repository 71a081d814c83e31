package unnamed;

/** The negation of a boolean value: it follows the value, and setting it sets the value to the opposite. */
public class NotValue extends BooleanValue {
    private final BooleanValue value;

    public NotValue(final BooleanValue value) {
        super(!value.getBoolValue());
        this.value = value;
        value.addListener((oldValue, newValue) -> super.setValue(Boolean.valueOf(!((Boolean) newValue).booleanValue())));
    }

    @Override
    public void setValue(final Object newValue) {
        value.setValue(Boolean.valueOf(!((Boolean) newValue).booleanValue()));
    }
}
