/*
 * Declares one query, isActive, telling callers whether the connection is currently active.
 */
package unnamed;

public interface RemoteConnection {

	boolean isActive();
}
