package unnamed;

/** The native (plug-in) view of an element. */
public class NativeView {

	private final com.drarovan.ramona.core.Element source;

	private NativeView(final com.drarovan.ramona.core.Element source) {
		this.source = source;
	}

	public static NativeView of(final com.drarovan.ramona.core.Element source) {
		return new NativeView(source);
	}
}
