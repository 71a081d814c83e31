/*
 * An interface with no members and no supertypes of its own.
 */
package unnamed;

public interface Signal {

}
