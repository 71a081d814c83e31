package unnamed;

public interface FirstChildNode extends unnamed.FirstChildItem, com.drarovan.flt.document.core.master.device.FirstChildNode {

	void setParent(final Object key, final Object newParent);
	boolean equals(final com.drarovan.flt.document.core.master.device.FirstChildNode arg0);
}
