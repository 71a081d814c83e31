/*
 * Declares how a view accepts a payload, finds its drop target, shows an overlay and handles
 * exits.
 */
package unnamed;

/** A view that takes drops. */
public interface DropHandler {

	boolean canAccept(DragPayload payload);

	DropTarget findDropTarget(DragPayload payload, DropContext context);

	void setOverlay(DropIndicator overlay);

	void onMouseExit();

	void onDragLeave(DragPayload payload, DropExitContext context);
}
