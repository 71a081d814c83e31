package unnamed;

/** Dragging a drum pad. */
public class DrumPadDragHandler implements DragOperation {

	public DrumPadDragHandler(final DrumPadView view) {
	}
}
