/*
 * An interface with no members, so implementing it only adds the type.
 */
package unnamed;

public interface ItemView {

}
