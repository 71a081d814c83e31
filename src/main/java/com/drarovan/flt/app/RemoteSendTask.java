package com.drarovan.flt.app;

import unnamed.Debug;
import unnamed.DocumentSelection;

/** Sends the selected document to another running instance; that needs the remote pieces. */
public class RemoteSendTask {

	private final String address;
	private final int port;

	public RemoteSendTask(final String address, final int port, final String hostName, final String userName, final String password, final DocumentSelection selection) {
		this.address = address;
		this.port = port;
	}

	public void start() {
		Debug.LOG.info("Sending documents to " + address + ":" + port + " waits for the remote pieces of the application");
	}
}
