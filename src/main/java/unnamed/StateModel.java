/*
 * An interface that declares nothing: no methods and no supertypes.
 */
package unnamed;

public interface StateModel {

}
