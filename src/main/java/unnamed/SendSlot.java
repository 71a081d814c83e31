/*
 * Reports whether a slot is active, and which target it holds.
 */
package unnamed;

public interface SendSlot {

	boolean isActive();
	Object getTarget();
}
