package unnamed;

public interface OutputRoute extends unnamed.OutputRouteModel {

	void attach(final Object key, final Object newParent);
	boolean equals(final unnamed.OutputRoute arg0);
}
