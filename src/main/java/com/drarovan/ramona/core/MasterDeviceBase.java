/*
 * Marker interface with no members, a base type for master devices.
 */
package com.drarovan.ramona.core;

public interface MasterDeviceBase {

}
