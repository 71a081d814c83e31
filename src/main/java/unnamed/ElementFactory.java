/*
 * The interface declares no methods for implementers.
 */
package unnamed;

public interface ElementFactory {

}
