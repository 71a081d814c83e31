/*
 * Wraps one int channel number, set in the constructor and returned by getChannel.
 */
package unnamed;

/** A MIDI channel, 0 to 15. */
public class MidiChannel {

	private final int channel;

	public MidiChannel(final int channel) {
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}
}
