/*
 * Declares no methods; it serves only as a common type.
 */
package unnamed;

public interface InputSourceNode {

}
