package unnamed;

/** A setting that holds a whole number. */
public class LongSetting extends ObservableValue {
    public LongSetting(final long value) {
        super(Long.valueOf(value));
    }
}
