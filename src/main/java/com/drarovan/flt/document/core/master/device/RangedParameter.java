package com.drarovan.flt.document.core.master.device;

import com.drarovan.flt.control_surface.values.ControlSurfaceString;
import com.drarovan.flt.control_surface.values.RangedValueTarget;

/**
 * A device's parameter with a value in a range, which a controller's ranged value follows and sets:
 * the value is its target value, whose listeners hear each change.
 */
public class RangedParameter extends DeviceParameter implements RangedValueTarget {

	private String name;
	private double minimum;
	private double maximum;

	public RangedParameter(final String name, final double minimum, final double maximum, final double value) {
		this.name = name;
		this.minimum = minimum;
		this.maximum = maximum;
		setTargetValue(new ParameterTarget());
		getTarget().setNumber(value);
	}

	/** A parameter read from a document: its fields and target value are read after. */
	RangedParameter() {
	}

	@Override
	public ParameterTarget getValue() {
		return getTarget();
	}

	@Override
	public boolean isSettable() {
		return isEnabled();
	}

	@Override
	public double getCurrentValue() {
		return getTarget().getNumber();
	}

	@Override
	public void setCurrentValue(final double newValue) {
		getTarget().setNumber(Math.max(minimum, Math.min(maximum, newValue)));
	}

	@Override
	public double getCurrentNormalizedValue() {
		return valueToNormalizedValue(getCurrentValue());
	}

	@Override
	public double valueToNormalizedValue(final double raw) {
		return (raw - minimum) / (maximum - minimum);
	}

	@Override
	public double normalizedValueToValue(final double normalized) {
		return minimum + normalized * (maximum - minimum);
	}

	@Override
	public void incrementNormalized(final double increment) {
		setCurrentValue(normalizedValueToValue(getCurrentNormalizedValue() + increment));
	}

	@Override
	public ControlSurfaceString createControlSurfaceStringForValue(final double raw) {
		return new ControlSurfaceString(format(raw));
	}

	@Override
	public boolean shouldShowPopupNotifications() {
		return true;
	}

	@Override
	public String getPopupNotificationName() {
		return name;
	}

	@Override
	public String getPopupNotificationValueText() {
		return format(getCurrentValue());
	}

	private static String format(final double raw) {
		return String.format("%.2f", raw);
	}
}
