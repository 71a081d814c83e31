package com.drarovan.flt.control_surface.values;

import unnamed.TargetValue;

/** What a ranged value proxy stands for: a value of the program in a range, such as a device parameter. */
public interface RangedValueTarget {

	TargetValue getValue();

	boolean isSettable();

	double getCurrentValue();

	void setCurrentValue(double value);

	double getCurrentNormalizedValue();

	double valueToNormalizedValue(double value);

	double normalizedValueToValue(double normalizedValue);

	void incrementNormalized(double increment);

	ControlSurfaceString createControlSurfaceStringForValue(double value);

	boolean shouldShowPopupNotifications();

	String getPopupNotificationName();

	String getPopupNotificationValueText();
}
