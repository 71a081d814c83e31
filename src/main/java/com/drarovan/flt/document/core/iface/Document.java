package com.drarovan.flt.document.core.iface;

import com.drarovan.flt.packaging.core.TemplateDescriptor;

import unnamed.LicenseLimits;
import unnamed.Permission;

/** A document as the application sees it: its place on disk, state and permissions. */
public interface Document {

	String getName();

	String getPath();

	String getLastSaveLocation();

	boolean isOpen();

	boolean isClosing();

	boolean isSaving();

	boolean isLocked();

	boolean isTemporary();

	void setTemplateDescriptor(TemplateDescriptor descriptor);

	Permission getSavePermission();

	Permission getExportPermission();

	LicenseLimits getLimitations();
}
