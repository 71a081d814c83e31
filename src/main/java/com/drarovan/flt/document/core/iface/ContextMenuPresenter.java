package com.drarovan.flt.document.core.iface;

/** Shows a context menu for what a view shows. */
public interface ContextMenuPresenter {
}
