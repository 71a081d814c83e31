package unnamed;

/** True while both of two boolean values are true. */
public class CombinedValue extends BooleanValue {
    public CombinedValue(final BooleanValue first, final BooleanValue second) {
        super(first.getBoolValue() && second.getBoolValue());
        final ValueListener update = (oldValue, newValue) -> setBoolValue(first.getBoolValue() && second.getBoolValue());
        first.addListener(update);
        second.addListener(update);
    }
}
