package unnamed;

public class AudioPortSpecs {


	public static Object input(final ChannelLayout arg0) {
		return null;
	}

	public static Object output(final ChannelLayout arg0) {
		return null;
	}

	public Object setEnabled(final boolean arg0) {
		return null;
	}
}
