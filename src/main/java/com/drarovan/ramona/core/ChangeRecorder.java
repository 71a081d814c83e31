package com.drarovan.ramona.core;

/** Records a change of a node's value: EditSession under the name some nodes use. */
public interface ChangeRecorder {

	static ChangeRecorder of(final ChangeContext node) {
		return EditSession.of(node);
	}

	void beginSet(ValueRef ref, Object newValue);

	void endSet();

	void beginCall(ValueRef ref, Object... arguments);

	void endCall();
}
