package com.drarovan.flt.document.core.master.device;

import com.drarovan.flt.control_surface.values.ControlSurfaceString;
import com.drarovan.flt.control_surface.values.RangedValueTarget;

import java.util.ArrayList;
import java.util.List;

import unnamed.TargetValue;
import unnamed.ValueEvent;
import unnamed.ValueEventListener;

/**
 * A device's parameter with a value in a range, which a controller's ranged value follows and sets.
 * Its listeners hear each change of the value.
 */
public class RangedParameter extends DeviceParameter implements RangedValueTarget, TargetValue {

	private final String name;
	private final double minimum;
	private final double maximum;
	private final List listeners = new ArrayList();
	private double value;

	public RangedParameter(final String name, final double minimum, final double maximum, final double value) {
		this.name = name;
		this.minimum = minimum;
		this.maximum = maximum;
		this.value = value;
	}

	@Override
	public TargetValue getValue() {
		return this;
	}

	@Override
	public void addListener(final ValueEventListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(final ValueEventListener listener) {
		listeners.remove(listener);
	}

	@Override
	public boolean isSettable() {
		return isEnabled();
	}

	@Override
	public double getCurrentValue() {
		return value;
	}

	@Override
	public void setCurrentValue(final double newValue) {
		final double clamped = Math.max(minimum, Math.min(maximum, newValue));
		if (clamped != value) {
			value = clamped;
			for (final Object listener : new ArrayList(listeners)) {
				((ValueEventListener) listener).eventOccurred(new ValueEvent(this));
			}
		}
	}

	@Override
	public double getCurrentNormalizedValue() {
		return valueToNormalizedValue(value);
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
		return format(value);
	}

	private static String format(final double raw) {
		return String.format("%.2f", raw);
	}
}
