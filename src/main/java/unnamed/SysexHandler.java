package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.SysexMessage;

import com.drarovan.flt.prefs.MidiSettings;

/**
 * Sends MIDI system exclusive messages to the MIDI output ports: the universal identity request
 * (console command "probe-sysex-identity") and, on the command server, "sysex F0 ... F7" (the
 * message's bytes in hex).
 */
public class SysexHandler implements CommandHandler {

	private static final byte[] IDENTITY_REQUEST = {(byte) 0xF0, 0x7E, 0x7F, 0x06, 0x01, (byte) 0xF7};

	private OpenDocument document;

	public SysexHandler(final MidiSettings settings) {
		// MidiSettings holds no SysEx settings: every MIDI output port gets the messages
	}

	/** The document the handler serves; documents have no MIDI ports of their own, so the messages go to the system's. */
	public void attach(final OpenDocument document) {
		this.document = document;
	}

	public void probeIdentity(final ConsoleOutput out) {
		final List outputs = send(IDENTITY_REQUEST);
		if (outputs.isEmpty()) {
			out.println("No MIDI output available: identity request not sent");
		}
		for (final Object output : outputs) {
			out.println("Identity request sent to " + output);
		}
	}

	@Override
	public String handleCommand(final String command) {
		if (!command.startsWith("sysex ")) {
			return null;
		}
		final String[] digits = command.substring("sysex ".length()).trim().split("\\s+");
		final byte[] message = new byte[digits.length];
		try {
			for (int index = 0; index < digits.length; index++) {
				message[index] = (byte) Integer.parseInt(digits[index], 16);
			}
		} catch (NumberFormatException e) {
			return "error not hex bytes: " + command;
		}
		if (message.length < 2 || message[0] != (byte) 0xF0 || message[message.length - 1] != (byte) 0xF7) {
			return "error a SysEx message starts with F0 and ends with F7";
		}
		final List outputs = send(message);
		return outputs.isEmpty() ? "error no MIDI output available" : "ok sent to " + outputs.size() + " MIDI output(s)";
	}

	/** Sends the message to every MIDI output port; returns the names of the ports it reached. */
	private List send(final byte[] message) {
		final List reached = new ArrayList();
		for (final MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
			try {
				final MidiDevice device = MidiSystem.getMidiDevice(info);
				if (device instanceof Sequencer || device instanceof Synthesizer || device.getMaxReceivers() == 0) {
					continue;
				}
				device.open();
				try (Receiver receiver = device.getReceiver()) {
					receiver.send(new SysexMessage(message, message.length), -1);
				} finally {
					device.close();
				}
				reached.add(info.getName());
			} catch (MidiUnavailableException | InvalidMidiDataException e) {
				Debug.LOG.exception("Could not send SysEx to " + info.getName(), e);
			}
		}
		return reached;
	}
}
