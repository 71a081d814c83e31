package unnamed;

import com.drarovan.ramona.core.IntRef;

import com.drarovan.flt.document.core.master.device.MainChain;

import com.drarovan.ramona.core.BooleanRef;

import com.drarovan.flt.document.core.master.device.ChainOutput;

import com.drarovan.ramona.core.ObjectRef;

import com.drarovan.ramona.core.StringRef;

public class ValueListenerList {


	public void addListener(final Listener arg0) {
	}

	public void removeListener(final Listener arg0) {
	}

	public void fireValueChanged(final StringRef arg0, final String arg1, final String arg2) {
	}

	public void fireValueChanged(final ObjectRef arg0, final ChainOutput arg1, final ChainOutput arg2) {
	}

	public void fireValueChanged(final BooleanRef arg0, final boolean arg1, final boolean arg2) {
	}

	public void fireValueChanged(final ObjectRef arg0, final MainChain arg1, final MainChain arg2) {
	}

	public void fireValueChanged(final ObjectRef arg0, final InputSource arg1, final InputSource arg2) {
	}

	public void fireValueChanged(final ObjectRef arg0, final ChainTail arg1, final ChainTail arg2) {
	}

	public void fireValueChanged(final IntRef arg0, final int arg1, final int arg2) {
	}
}
