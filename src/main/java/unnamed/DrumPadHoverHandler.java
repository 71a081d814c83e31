package unnamed;

/** The pointer over a drum pad. */
public class DrumPadHoverHandler implements HoverOperation {

	public DrumPadHoverHandler(final DrumPadView view) {
	}
}
