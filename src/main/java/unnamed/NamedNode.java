package unnamed;

public interface NamedNode extends unnamed.NamedNodeBase {

	void setContainer(final Object key, final Object newParent);
}
