package unnamed;

public interface SecondChildNode extends unnamed.SecondChildItem, com.drarovan.flt.document.core.master.device.SecondChildNode {

	void setParent(final Object key, final Object newParent);
	boolean equals(final com.drarovan.flt.document.core.master.device.SecondChildNode arg0);
}
