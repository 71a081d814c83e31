/*
 * Marker interface that adds no methods.
 */
package unnamed;

public interface ViewNode {

}
