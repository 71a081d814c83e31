package unnamed;

/** The application's named components. */
public interface ComponentRegistry {

	ListValue getComponentList();

	AppComponent getNamedComponent(String key);

	void registerComponent(AppComponent component);
}
