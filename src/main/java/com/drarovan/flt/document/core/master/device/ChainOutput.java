/*
 * Adds to an output node one method that takes a key and a new parent.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public interface ChainOutput extends unnamed.OutputNode {

	void setContainer(final Object key, final Object newParent);
}
