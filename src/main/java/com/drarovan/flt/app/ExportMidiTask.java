/*
 * Turns a project's tracks and notes into a MIDI sequence and writes it off the event thread. The
 * project's exporting flag is raised before the thread starts and lowered back on the event
 * thread, whether the write succeeded or failed.
 */
package com.drarovan.flt.app;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import unnamed.ApplicationRegistry;
import unnamed.Debug;
import unnamed.EditorContext;
import unnamed.Note;
import unnamed.ProjectDocument;
import unnamed.ProjectTrack;

/**
 * Exports a project as a Standard MIDI File (type 1) on a worker thread: a tempo track, then one
 * track per project track with its name and notes (key, velocity, start and length in beats).
 */
public class ExportMidiTask {

	/**
	 * Note starts and lengths, in beats, are multiplied by this; a note at 1.5 beats lands on tick
	 * 720.
	 */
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
		// Set on the calling thread, so the flag is already up before the worker thread runs.
		project.setExporting(true);
		new Thread(() -> {
			Exception failure = null;
			try {
				// File type 1 keeps the tempo track and each project track as separate tracks.
				MidiSystem.write(toSequence(project), 1, file);
			} catch (final IOException | InvalidMidiDataException e) {
				failure = e;
			}
			// The lambda below needs an effectively final copy of the outcome.
			final Exception error = failure;
			// Clearing the flag and running onComplete happen on the event thread; onComplete runs
			// only when writing succeeded.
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
		// Microseconds per beat from beats per minute: a tempo of 120 gives 500000.
		final int microsecondsPerBeat = (int) Math.round(60000000 / project.getContent().getTempo());
		// The tempo meta event carries that value as three big-endian bytes, so 500000 is written
		// as 0x07, 0xA1, 0x20 at tick 0.
		sequence.createTrack().add(new MidiEvent(new MetaMessage(0x51, new byte[] { (byte) (microsecondsPerBeat >> 16), (byte) (microsecondsPerBeat >> 8), (byte) microsecondsPerBeat }, 3), 0));
		int channel = 0;
		for (final Object node : project.getContent().getTracks()) {
			final ProjectTrack projectTrack = (ProjectTrack) node;
			final Track track = sequence.createTrack();
			// String.valueOf turns a null name into the text "null" rather than failing.
			final byte[] name = String.valueOf(projectTrack.getName()).getBytes(StandardCharsets.UTF_8);
			track.add(new MidiEvent(new MetaMessage(0x03, name, name.length), 0));
			for (final Object each : projectTrack.getNotes()) {
				final Note note = (Note) each;
				// Each note becomes a note-on at its start tick and a note-off with velocity 0 at
				// start plus its rounded length.
				final long start = Math.round(note.getStart() * TICKS_PER_BEAT);
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, channel, note.getKey(), note.getVelocity()), start));
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, channel, note.getKey(), 0), start + Math.round(note.getLength() * TICKS_PER_BEAT)));
			}
			// Channels wrap after 16 tracks, so the seventeenth track shares channel 0 with the
			// first.
			channel = (channel + 1) % 16;
		}
		return sequence;
	}
}
