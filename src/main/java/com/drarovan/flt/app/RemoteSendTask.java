package com.drarovan.flt.app;

import unnamed.DocumentSelection;

/** Sends the selected document to another running instance; nothing offers that, so it sends nothing. */
public class RemoteSendTask {

	public RemoteSendTask(final String address, final int port, final String hostName, final String userName, final String password, final DocumentSelection selection) {
	}

	public void start() {
	}
}
