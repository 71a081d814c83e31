/*
 * Identity of an object, which exposes a single string key through getKey.
 */
package com.drarovan.ramona.core;

public interface Identity {

	String getKey();
}
