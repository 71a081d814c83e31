package unnamed;

/** A boolean value while a switch is on, false while it is off. */
public class SwitchedValue extends CombinedValue {
    public SwitchedValue(final BooleanValue on, final BooleanValue value) {
        super(on, value);
    }
}
