/*
 * Declares no members; classes implement it only to share the type.
 */
package unnamed;

public interface Handle {

}
