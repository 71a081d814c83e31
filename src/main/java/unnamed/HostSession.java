/*
 * Declares one query, isActive, which implementations answer for their session.
 */
package unnamed;

public interface HostSession {

	boolean isActive();
}
