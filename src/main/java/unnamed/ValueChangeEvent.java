package unnamed;

import com.drarovan.flt.control_surface.values.AbstractRangedValueProxy;

/**
 * A controller's change of a ranged value, posted from the control surface to the document: a
 * new normalized value (at once, or as the take-over mode says) or a normalized increment.
 */
public class ValueChangeEvent {

	private final AbstractRangedValueProxy proxy;
	private final double value;
	private final boolean increment;
	private final boolean immediately;

	public ValueChangeEvent(final AbstractRangedValueProxy proxy, final double normalizedValue, final boolean immediately, final int touchId) {
		this.proxy = proxy;
		this.value = normalizedValue;
		this.increment = false;
		this.immediately = immediately;
	}

	public ValueChangeEvent(final AbstractRangedValueProxy proxy, final double increment, final int touchId) {
		this.proxy = proxy;
		this.value = increment;
		this.increment = true;
		this.immediately = false;
	}

	/** Applies the change to the proxy's target, on the document's thread. */
	public void apply() {
		if (increment) {
			proxy.doIncNormalized(value);
		} else if (immediately) {
			proxy.doSetNormalizedValueImmediately(value);
		} else {
			proxy.doSetNormalizedValueWithTakeOver(value, proxy.getControlSurface().getSettings().getTakeOverMode(), null);
		}
	}
}
