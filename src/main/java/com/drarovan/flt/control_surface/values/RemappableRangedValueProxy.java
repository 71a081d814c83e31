/*
 * Gives a ranged value a mapping capability by wrapping a RemappableParameterProxy. The value
 * always reports itself as mappable and builds new mappings in a MappingBank from its own key plus
 * the wrapped proxy's label and group index. Touch changes and the touch id are both passed
 * through to the wrapped proxy, so the value and its parameter share one touch state.
 */
package com.drarovan.flt.control_surface.values;

import com.drarovan.ramona.core.ChangeContext;

import unnamed.Assertions;
import unnamed.MappingBank;
import unnamed.MappingOptions;

public class RemappableRangedValueProxy extends RangedValueProxy {

	private final RemappableParameterProxy mRemappableParameterProxy;

	public RemappableRangedValueProxy(final RemappableParameterProxy remappableParameterProxy) {
		super(remappableParameterProxy);
		mRemappableParameterProxy = remappableParameterProxy;
	}

	@Override
	public boolean isMappable() {
		return true;
	}

	@Override
	public boolean addMapping(final MappingBank mappingBank, final boolean suggestNew,
			final ChangeContext changeContext, final MappingOptions options) {
		assert Assertions.require(isDocumentThread());

		// The bank's return value is passed back unchanged, so whether a mapping was added is
		// decided entirely by the MappingBank.
		return mappingBank.addMapping(getKey(), getLabel(), getIndexInGroup(), suggestNew, changeContext, options);
	}

	@Override
	public void doTouch(final boolean touched) {
		assert Assertions.require(isDocumentThread());

		// Updates this value's own touch state first, then mirrors it onto the parameter proxy, so
		// the two never disagree after the call.
		super.doTouch(touched);
		mRemappableParameterProxy.doTouch(touched);
	}

	public RemappableParameterProxy getRemappableParameterProxy() {
		return mRemappableParameterProxy;
	}

	public String getLabel() {
		return mRemappableParameterProxy.getLabel();
	}

	public int getIndexInGroup() {
		return mRemappableParameterProxy.getIndexInGroup();
	}

	@Override
	protected int getTouchId() {
		// Reading the field directly gives this value the same touch id as its parameter proxy.
		return mRemappableParameterProxy.mTouchId;
	}

}
