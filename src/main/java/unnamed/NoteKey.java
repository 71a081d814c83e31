package unnamed;

/** Identifies a note (or an automation point) for its views: the lane it is painted in and its device. */
public interface NoteKey {

	PaintState getPaintState();

	DeviceKey getDevice();
}
