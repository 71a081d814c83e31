package unnamed;

public interface InputRoute extends unnamed.InputRouteModel {

	void attach(final Object key, final Object newParent);
	boolean equals(final unnamed.InputRoute arg0);
}
