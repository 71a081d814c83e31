package unnamed;

public interface Meter {

	void attach(final Object key, final Object newParent);
}
