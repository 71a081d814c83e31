package unnamed;

public interface ChainTail {

	void setContainer(final Object key, final Object newParent);
	boolean equals(final unnamed.ChainTail arg0);
}
