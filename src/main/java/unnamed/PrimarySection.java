package unnamed;

public interface PrimarySection extends unnamed.PrimarySectionModel {

	void attach(final Object key, final Object newParent);
}
