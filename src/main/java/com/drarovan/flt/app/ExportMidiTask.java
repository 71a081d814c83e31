package com.drarovan.flt.app;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import com.drarovan.ramona.core.ChangeContext;

import unnamed.ApplicationRegistry;
import unnamed.Debug;
import unnamed.EditorContext;
import unnamed.ProjectDocument;

/**
 * Exports a project as a Standard MIDI File (type 1) on a worker thread: a tempo track, then one
 * track per project track with its name and notes (key, velocity, start and length in beats).
 */
public class ExportMidiTask {

	private static final int TICKS_PER_BEAT = 480;

	private final EditorContext document;
	private final File file;
	private final Runnable onComplete;

	public ExportMidiTask(final EditorContext document, final File file, final Runnable onComplete) {
		this.document = document;
		this.file = file;
		this.onComplete = onComplete;
	}

	public void start() {
		final ProjectDocument project = (ProjectDocument) document.getDocument();
		project.setExporting(true);
		new Thread(() -> {
			Exception failure = null;
			try {
				MidiSystem.write(toSequence(project), 1, file);
			} catch (final IOException | InvalidMidiDataException e) {
				failure = e;
			}
			final Exception error = failure;
			ApplicationRegistry.getCurrent().invokeLater(() -> {
				project.setExporting(false);
				if (error != null) {
					Debug.LOG.exception("Could not export " + file, error);
				} else if (onComplete != null) {
					onComplete.run();
				}
			});
		}, "Export " + file.getName()).start();
	}

	static Sequence toSequence(final ProjectDocument project) throws InvalidMidiDataException {
		final Sequence sequence = new Sequence(Sequence.PPQ, TICKS_PER_BEAT);
		final double tempo = ((Number) project.getContent().getProperties().getOrDefault("tempo", Double.valueOf(120))).doubleValue();
		final int microsecondsPerBeat = (int) Math.round(60000000 / tempo);
		sequence.createTrack().add(new MidiEvent(new MetaMessage(0x51, new byte[] { (byte) (microsecondsPerBeat >> 16), (byte) (microsecondsPerBeat >> 8), (byte) microsecondsPerBeat }, 3), 0));
		int channel = 0;
		for (final Object node : project.getContent().getTracks()) {
			final ChangeContext projectTrack = (ChangeContext) node;
			final Track track = sequence.createTrack();
			final byte[] name = String.valueOf(projectTrack.getProperty("name")).getBytes();
			track.add(new MidiEvent(new MetaMessage(0x03, name, name.length), 0));
			for (final Object child : projectTrack.getChildren()) {
				final ChangeContext note = (ChangeContext) child;
				final int key = number(note, "key");
				final long start = Math.round(number(note, "start") * TICKS_PER_BEAT);
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, channel, key, number(note, "velocity")), start));
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, channel, key, 0), start + Math.round(number(note, "length") * TICKS_PER_BEAT)));
			}
			channel = (channel + 1) % 16;
		}
		return sequence;
	}

	private static int number(final ChangeContext note, final String property) {
		final Object value = note.getProperty(property);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
