/*
 * Has no members; classes implement it only to share its type.
 */
package unnamed;

public interface ItemNode {

}
