/*
 * An empty interface with no declared methods, constants or supertypes.
 */
package unnamed;

public interface TailNode {

}
