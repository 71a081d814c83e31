package com.drarovan.flt.document.core.master.device;

/** A device chain as the devices see it: the chain itself (see AbstractDeviceChain). */
public abstract class DeviceChain extends AbstractDeviceChain implements com.drarovan.ramona.core.Copyable, unnamed.CopyableNode, com.drarovan.ramona.core.Node, com.drarovan.flt.document.core.iface.DocumentComponent {


	public Object lookup(final com.drarovan.flt.document.core.master.device.DocumentNode arg0) {
		return null;
	}

	public boolean equals(final com.drarovan.flt.document.core.master.device.ParameterTarget arg0) {
		return false;
	}

	public void addListener(final unnamed.ChainListener arg0) {
	}

	public Object load(final Object arg0, final unnamed.LoadContext arg1) {
		return null;
	}

	public Object link(final Object arg0, final unnamed.LoadContext arg1) {
		return null;
	}


	public unnamed.GraphVertex addToGraph(final unnamed.TransferGraph arg0, final com.drarovan.flt.document.core.master.device.ChannelDevice arg1, final unnamed.TransferPass arg2) {
		return null;
	}

	public java.util.Collection getDevices() {
		return null;
	}

	public String getPresetId() {
		return null;
	}

	public Object collectTargets(final java.util.List arg0, final boolean arg1) {
		return null;
	}

	public Object collectDirty(final java.util.List arg0, final boolean arg1) {
		return null;
	}

	public Object attachView(final com.drarovan.flt.document.core.iface.ComponentView arg0, final unnamed.ViewContext arg1) {
		return null;
	}

	public Object collectModified(final java.util.List arg0) {
		return null;
	}

	public Object collectRestored(final java.util.List arg0) {
		return null;
	}

	public Object clear() {
		return null;
	}

	public void collectIds(final java.util.Set arg0) {
	}

	public Object getId() {
		return null;
	}
}
