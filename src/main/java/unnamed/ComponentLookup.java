/*
 * Declares an empty interface: it adds no methods to its implementers.
 */
package unnamed;

public interface ComponentLookup {

}
