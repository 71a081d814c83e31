/*
 * An empty interface that declares no methods or constants of its own.
 */
package com.drarovan.flt.document.core.master.device;

public interface Sidechain {

}
