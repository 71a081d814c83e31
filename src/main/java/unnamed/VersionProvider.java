/*
 * Hands out the Version of whatever implements it.
 */
package unnamed;

public interface VersionProvider {

	Version getVersion();
}
