package unnamed;

/** What a dialog shows over; none for a dialog of its own, such as the activation dialog at start. */
public interface DialogParent {
}
