package unnamed;

/** A component of the application, found by its key. */
public interface AppComponent {

	String getKey();
}
