package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a controller's MIDI input and output port: no MIDI device is opened. A message sent
 * on it is kept in the list of sent messages and comes back to its callback, as through a
 * loop-back cable, and a test injects a message as though the controller had sent it.
 */
public class MidiPort {

	/** Receives the messages that come in on a port. */
	@FunctionalInterface
	public interface Callback {
		void midiReceived(int status, int data1, int data2);
	}

	private final String name;
	private final List sent = new ArrayList();
	private Callback callback;

	public MidiPort(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setMidiCallback(final Callback callback) {
		this.callback = callback;
	}

	public void sendMidi(final int status, final int data1, final int data2) {
		sent.add(new int[] { status, data1, data2 });
		inject(status, data1, data2);
	}

	/** Delivers a message to the port's callback, as though it came in from the controller. */
	public void inject(final int status, final int data1, final int data2) {
		if (callback != null) {
			callback.midiReceived(status, data1, data2);
		}
	}

	/** The messages sent on the port, each as status, data 1 and data 2. */
	public List getSent() {
		return sent;
	}
}
