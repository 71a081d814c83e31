/*
 * Declares adapt, which answers a requested class with an object.
 */
package unnamed;

public interface DataObject {

	Object adapt(final Class type);
}
