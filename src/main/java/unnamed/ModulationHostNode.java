/*
 * An empty interface that ModulationHost implements; it declares no methods.
 */
package unnamed;

public interface ModulationHostNode {

}
