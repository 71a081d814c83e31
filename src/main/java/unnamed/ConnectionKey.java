/*
 * Declares an empty interface, which adds no members to its implementers.
 */
package unnamed;

public interface ConnectionKey {

}
