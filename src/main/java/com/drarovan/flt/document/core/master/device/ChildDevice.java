/*
 * Something with a parent change context, which is set together with the host it sits in.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.ramona.core.ChangeContext;

import unnamed.ParentHost;

public interface ChildDevice {

	ChangeContext getParent();
	void setParent(final ParentHost host, final ChangeContext context);
}
