package com.drarovan.flt.app;

import unnamed.ChangeBuffer;

/** An item of the application's list whose pending changes can be flushed. */
public interface BufferEntry {
	ChangeBuffer getBuffer();
}
