/*
 * An empty interface that NamedNode implements; it declares no methods.
 */
package unnamed;

public interface NamedNodeBase {

}
