/*
 * Tests how a warped audio clip gets its warp markers, onsets, source name and gain from the take
 * and sample behind it. take wraps a sample, optional onsets and a tempo string into a TakeSource,
 * and markers flattens the clip's warp markers into (beats, seconds) pairs that compare with
 * equals. One test writes a real WAVE file into the temporary folder so the clip analyses it; the
 * others use samples named after files the test never writes. The name tests put the clip into a
 * slot and rename the sample afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.flt.document.file.AudioFileRef;
import com.drarovan.flt.sample_analysis.OnsetAnalysis;

class WarpedAudioClipTest {
	@TempDir
	Path folder;

	private static TakeSource take(final SampleClip sample, final OnsetList onsets, final String tempo) {
		return new TakeSource(sample, onsets, new AudioFileRef(sample.getFile(), tempo), new OnsetAnalysis());
	}

	private static List markers(final WarpedAudioClip clip) {
		final List markers = new ArrayList();
		for (final Object marker : clip.warpMarkers().getMarkers()) {
			markers.add(List.of(((WarpMarker) marker).getBeats(), ((WarpMarker) marker).getSeconds()));
		}
		return markers;
	}

	@Test
	void aTakesLengthInBeatsComesFromItsFilesTempoAndDuration() {
		final SampleClip sample = new SampleClip("loop", new File("loop.wav"), 2);
		// The sample's 2 s at 120 bpm last 2 × 120 / 60 = 4 beats, so the single marker pairs beat
		// 4 with second 2.
		assertEquals(List.of(List.of(4.0, 2.0)), markers(WarpedAudioClip.create(take(sample, null, "120 bpm"), 100, WarpMode.STRETCH)));
	}

	@Test
	void aTakesOnsetsBecomeWarpMarkers() {
		final SampleClip sample = new SampleClip("loop", new File("loop.wav"), 2);
		// Each onset marker pairs a beat with a second; with an empty tempo they become the warp
		// markers one for one.
		final OnsetList onsets = new OnsetList(List.of(new OnsetMarker(0, 0), new OnsetMarker(1, 0.6), new OnsetMarker(4, 2)));
		assertEquals(List.of(List.of(0.0, 0.0), List.of(1.0, 0.6), List.of(4.0, 2.0)),
			markers(WarpedAudioClip.create(take(sample, onsets, ""), 100, WarpMode.STRETCH)));
	}

	@Test
	void aFileWithoutTempoIsAnalysedAndTheClipKeepsItsOnsets() throws Exception {
		// 16-bit mono at 8000 Hz: 2 s of silence with a click at 0.25, 0.75 and 1.25 s
		final byte[] samples = new byte[2 * 16000];
		for (final double time : new double[] { 0.25, 0.75, 1.25 }) {
			for (int i = 0; i < 400; i++) {
				// Each click is 400 samples, 50 ms at 8000 Hz; a 16-bit sample starts at twice its
				// index in bytes.
				final int at = 2 * ((int) (time * 8000) + i);
				samples[at] = 0;
				// The format is little-endian, its last argument false, so the high byte 0x40 at
				// at + 1 makes each sample 0x4000.
				samples[at + 1] = 0x40;
			}
		}
		final File file = folder.resolve("clicks.wav").toFile();
		final AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		// The stream's length is in frames: 16000 frames of 2 bytes fill the 32000-byte array, 2 s
		// at 8000 Hz.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, 16000), AudioFileFormat.Type.WAVE, file);
		final WarpedAudioClip clip = WarpedAudioClip.create(take(new SampleClip("clicks", file, 2), null, ""), 120, WarpMode.STRETCH);
		assertEquals(List.of(List.of(1.0, 2.0)), markers(clip), "the onsets' span (1 s) taken as the length");
		final List onsets = new ArrayList();
		for (final Object onset : clip.getOnsets().getItems()) {
			onsets.add(((OnsetEntry) onset).getPosition());
		}
		// The onsets are in seconds and match the three click times.
		assertEquals(List.of(0.25, 0.75, 1.25), onsets);
	}

	@Test
	void aRenamedSampleRenamesTheClipsSourceAfterTheTakeIsReplaced() {
		final SampleClip first = new SampleClip("first", new File("first.wav"), 2);
		final SampleClip second = new SampleClip("second", new File("second.wav"), 2);
		final WarpedAudioClip clip = WarpedAudioClip.create(first);
		new Clip(new Timeline(120), first).setContent(clip);
		// The clip's slot holds sample first, and the take now brings sample second.
		clip.applySource(take(second, null, "120"), 120, WarpMode.STRETCH);
		assertEquals("second", clip.getSourceName());
		second.setName("renamed");
		// The name follows second's rename, so the clip listens to the sample of the take that
		// replaced the first.
		assertEquals("renamed", clip.getSourceName());
	}

	private static Cell envelope(final double value, final double linear) {
		// A Cell with a fixed value and linear level whose getAt answers twice the linear level,
		// ignoring time.
		return new Cell() {
			@Override
			public double getValue() {
				return value;
			}

			@Override
			public double getLinear(final double time) {
				return linear;
			}

			@Override
			public double getAt(final double time) {
				return linear * 2;
			}
		};
	}

	@Test
	void theGainIsTheEnvelopesTimesTheModulations() {
		final WarpedAudioClip clip = WarpedAudioClip.create((SampleClip) null);
		final Modulation modulation = new Modulation() {
			@Override
			public double getValue() {
				return 1;
			}

			@Override
			public double getLinear(final double time) {
				return 0.5;
			}

			@Override
			public double getAt(final double time) {
				return 0.25;
			}
		};
		// With an envelope of value 1, its linear 0.5 times the modulation's linear 0.5 gives
		// 0.25.
		assertEquals(0.25, clip.getGainAt(0, 0, envelope(1, 0.5), modulation, 0, true));
		assertEquals(0.5, clip.getGainAt(0, 0, envelope(1, 0.5), modulation, 0, false));
		assertEquals(0.5, clip.getGainAt(0, 0, envelope(0, 0.5), modulation, 0, true), "an envelope of no amount: the modulation alone");
		assertEquals(1, clip.getGainAt(0, 0, null, modulation, 0, true), "no envelope");
		assertEquals(0.25, clip.getGainAtTime(0, 0, envelope(1, 0.5), modulation, 0, true));
	}

	@Test
	void theRangeTrackerFindsTheLowestAndHighestPitch() {
		final RangeTracker tracker = new RangeTracker(true, 0, 127);
		// Pitches 60 and 64.5 come from overlays, 48 from a lane's marker and 72 from a range, so
		// the lowest and highest come from different visitors.
		tracker.visitOverlay(null, () -> 60, null, 0, 0, 0, 0, 0, 0, 0, false, false, false, false, false, false);
		tracker.visitOverlay(null, () -> 64.5, null, 0, 0, 0, 0, 0, 0, 0, false, false, false, false, false, false);
		final TimeMarker low = () -> 48;
		final Lane lane = new Lane() {
			@Override
			public MarkerList getMarkers() {
				return () -> List.of(low);
			}
		};
		tracker.visitLane(lane, null, null, 0, 0, 0, 0, 0, 0, 0, false, false, false, false, false, false);
		tracker.visitRange(null, (OverlayData) () -> 72, null, null, 0, 0, 0, 0);
		assertEquals(48, tracker.getMinPitch());
		assertEquals(72, tracker.getMaxPitch());
	}

	@Test
	void aClipInASlotFollowsItsSamplesNameUntilItLeavesTheSlot() {
		final SampleClip sample = new SampleClip("first", new File("first.wav"), 2);
		final WarpedAudioClip clip = WarpedAudioClip.create(sample);
		final Clip slot = new Clip(new Timeline(120), sample);
		slot.setContent(clip);
		sample.setName("renamed");
		assertEquals("renamed", clip.getSourceName());
		// Setting new content takes the clip out of the slot; it keeps the last name it saw,
		// "renamed".
		slot.setContent(WarpedAudioClip.create(sample));
		sample.setName("again");
		assertEquals("renamed", clip.getSourceName(), "the clip taken out of its slot no longer listens");
	}
}
