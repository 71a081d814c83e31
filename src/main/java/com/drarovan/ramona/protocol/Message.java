package com.drarovan.ramona.protocol;

/**
 * A message of the protocol to the audio engine that carries a value parameter's change there; a
 * parameter with no message for a change applies it itself.
 */
public interface Message {

	void dispatch(Object operation, Object target, Object[] arguments);
}
