/*
 * An empty interface in this package, distinct from the ramona core Node type.
 */
package unnamed;

public interface Node {

}
