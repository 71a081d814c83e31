package unnamed;

public interface RoutingNode {

	void attachTo(final Object key, final Object parentNode);
}
