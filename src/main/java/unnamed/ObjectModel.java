/*
 * Declares no methods or constants, so any class may implement it.
 */
package unnamed;

public interface ObjectModel {

}
