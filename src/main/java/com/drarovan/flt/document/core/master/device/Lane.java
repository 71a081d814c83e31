/*
 * Lets a lane be placed under a parent document object through a property descriptor.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.ramona.core.DocumentObject;

import unnamed.PropertyDescriptor;

public interface Lane {

	void setParent(final PropertyDescriptor property, final DocumentObject parent);
}
