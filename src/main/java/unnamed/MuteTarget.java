package unnamed;

/** A muted target of a section. */
public class MuteTarget {

	public void dispose() {
	}
}
