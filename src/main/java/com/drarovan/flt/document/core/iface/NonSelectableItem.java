package com.drarovan.flt.document.core.iface;

/** An item that editors do not select. */
public interface NonSelectableItem {
}
