/*
 * Holds a beat time editor's settings: a value slot that starts at null, the target it writes to,
 * and the format, maximum, time signature, offset flag and display mode, each stored by its own
 * setter.
 */
package unnamed;

/** An editor of a beat time value. */
public class BeatTimeField extends RenderNode {

	private final ObservableValue valueSlot = new ObservableValue(null);
	private ValueTarget target;
	private BeatTimeFormat format;
	private double maximum;
	private Object timeSignature;
	private boolean offset;
	private Object displayMode;

	/**
	 * Each call makes a new field with default settings: maximum 0, offset false, and the other
	 * settings null.
	 */
	public static BeatTimeField create() {
		return new BeatTimeField();
	}

	public ObservableValue getValueSlot() {
		return valueSlot;
	}

	public void bind(final ObservableValue slot, final ValueTarget target) {
		this.target = target;
	}

	public void setFormat(final BeatTimeFormat format) {
		this.format = format;
	}

	public void setMaximum(final double maximum) {
		this.maximum = maximum;
	}

	public void setTimeSignature(final Object timeSignature) {
		this.timeSignature = timeSignature;
	}

	public void setOffset(final boolean offset) {
		this.offset = offset;
	}

	public void setDisplayMode(final Object displayMode) {
		this.displayMode = displayMode;
	}
}
