package unnamed;

/** The part of a pad a press lands on; the press goes to the pad's press handler. */
public class PressArea extends LayoutItem {

	public static PressArea create(final DrumPadView view, final DrumPadPressHandler handler) {
		return new PressArea();
	}
}
