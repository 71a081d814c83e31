package com.drarovan.flt.document.core.master.device;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.ramona.core.EditSession;

import unnamed.TargetValue;
import unnamed.ValueEvent;
import unnamed.ValueEventListener;

/**
 * A parameter's target value (see AbstractDeviceParameter.setTargetValue): the number that a
 * controller's ranged value follows. A change of the number is one change of the document's edit
 * session, so it can be undone, and the listeners hear it.
 */
public class ParameterTarget extends com.drarovan.ramona.core.ChangeContext implements TargetValue {

	private double number;
	private final transient List listeners = new ArrayList();

	public double getNumber() {
		return number;
	}

	public void setNumber(final double number) {
		if (number != this.number) {
			final EditSession session = EditSession.find(this);
			if (session != null) {
				session.begin();
			}
			recordChange("number", this, Double.valueOf(number));
			this.number = number;
			if (session != null) {
				session.end();
			}
			for (final Object listener : new ArrayList(listeners)) {
				((ValueEventListener) listener).eventOccurred(new ValueEvent(this));
			}
		}
	}

	@Override
	public void addListener(final ValueEventListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(final ValueEventListener listener) {
		listeners.remove(listener);
	}
}
