/*
 * A memberless interface that declares no methods or supertypes.
 */
package unnamed;

public interface SlotNode {

}
