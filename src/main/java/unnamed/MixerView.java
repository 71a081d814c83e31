/*
 * Wraps one Element; the constructor is private, so instances come only from of, and each call
 * makes a new one.
 */
package unnamed;

/** The mixer view of an element. */
public class MixerView {

	private final com.drarovan.ramona.core.Element source;

	private MixerView(final com.drarovan.ramona.core.Element source) {
		this.source = source;
	}

	public static MixerView of(final com.drarovan.ramona.core.Element source) {
		return new MixerView(source);
	}
}
