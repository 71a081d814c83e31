/*
 * No members at all; implementers use it only as a type.
 */
package unnamed;

public interface InputSource {

}
