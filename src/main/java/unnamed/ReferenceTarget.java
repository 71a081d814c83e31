package unnamed;

public interface ReferenceTarget extends unnamed.Referent {

	void setOwner(final Object key, final Object newParent);
	boolean equals(final unnamed.ReferenceTarget arg0);
}
