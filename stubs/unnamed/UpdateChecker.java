package unnamed;

/**
 * Stands in for the client of the update web service. It uses no network, so it never reports an update.
 * The application only declares a field of this type; nothing asks it.
 */
public class UpdateChecker {
}
