/*
 * Marker interface with no members for context passed while reading documents.
 */
package com.drarovan.ramona.serial;

public interface SerialContext {

}
