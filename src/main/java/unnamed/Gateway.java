package unnamed;

public interface Gateway extends unnamed.GatewayNode {

	void setContainer(final Object key, final Object newParent);
}
