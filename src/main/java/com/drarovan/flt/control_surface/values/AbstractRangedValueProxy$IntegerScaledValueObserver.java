package com.drarovan.flt.control_surface.values;

import com.drarovan.extension.callback.IntegerValueChangedCallback;

/** An observer of a ranged value as a step of a number of steps. */
class AbstractRangedValueProxy$IntegerScaledValueObserver {

	final int mRange;
	final IntegerValueChangedCallback mCallback;

	AbstractRangedValueProxy$IntegerScaledValueObserver(final int range, final IntegerValueChangedCallback callback) {
		mRange = range;
		mCallback = callback;
	}
}
