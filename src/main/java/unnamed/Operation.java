/*
 * Has no members, so implementing it adds no obligations to a class.
 */
package unnamed;

public interface Operation {

}
