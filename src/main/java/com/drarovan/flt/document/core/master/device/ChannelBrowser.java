/*
 * Exposes one observable value, the selection, for callers to read or watch.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.ObservableValue;

public interface ChannelBrowser {

	ObservableValue getSelection();
}
