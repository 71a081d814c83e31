/*
 * Declares nothing; implementers gain only this type by implementing it.
 */
package unnamed;

public interface HostNode {

}
