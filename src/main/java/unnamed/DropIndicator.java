/*
 * A marker interface with no methods, given to DropHandler.setOverlay.
 */
package unnamed;

public interface DropIndicator {
}
