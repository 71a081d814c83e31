package unnamed;

public interface ModulationHost extends unnamed.ModulationHostNode {

	void setContainer(final Object key, final Object newParent);
}
