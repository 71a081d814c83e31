package unnamed;

/**
 * Stands in for the client of the update web service. It uses no network, so it never reports an update.
 * The build's files only declare a field of this type; the pieces that ask it come later.
 */
public class UpdateChecker {
}
