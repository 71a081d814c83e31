package unnamed;

/** The application's user interface services. */
public class UiService {
}
