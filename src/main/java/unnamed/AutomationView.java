package unnamed;

/** The view of an automation point in its track's lane. */
public class AutomationView extends NoteView {

	public AutomationView(final AutomationParent parent, final NoteKey note) {
		super(null, note);
	}
}
