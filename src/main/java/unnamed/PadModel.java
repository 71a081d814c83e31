package unnamed;

/** A drum machine's pads as the views see them: the selection. */
public class PadModel {
	private final PadSelection selection = new PadSelection();

	public PadSelection selection() {
		return selection;
	}
}
