/*
 * Checked exception that Version.parse throws for text that is not a version.
 */
package unnamed;

public class VersionFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public VersionFormatException(final String message) {
		super(message);
	}
}
