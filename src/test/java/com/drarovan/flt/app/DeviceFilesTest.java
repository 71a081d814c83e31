package com.drarovan.flt.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarovan.flt.device.DeviceDefinition;
import com.drarovan.flt.device.DeviceDescriptor;
import com.drarovan.flt.device.PluginFormat;
import com.drarovan.flt.device.Vst3DeviceId;
import com.drarovan.flt.device.VstDeviceId;
import com.drarovan.flt.document.core.master.device.MasterDevice;
import com.drarovan.flt.document.core.master.device.MasterDeviceNode;
import com.drarovan.flt.document.file.FileEntry;
import com.drarovan.flt.document.file.FileReference;
import com.drarovan.flt.library.metadata.master.PluginMetadata;
import com.drarovan.flt.library.metadata.master.Vst3Metadata;
import com.drarovan.flt.library.metadata.reader.exception.CouldNotReadMetadataException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.BrowserTarget;
import unnamed.DeviceCategory;
import unnamed.DeviceDescription;
import unnamed.DeviceFileInfo;
import unnamed.ResultGroup;
import unnamed.ResultItem;
import unnamed.FileInfo;
import java.util.List;
import unnamed.AudioPortSpecs;
import unnamed.ClipboardContent;
import com.drarovan.ramona.core.ObjectWriter;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.flt.document.core.master.device.DeviceSelection;
import unnamed.DeviceIndex;
import unnamed.DeviceLocation;
import unnamed.DeviceType;
import unnamed.KeyboardShortcut;
import unnamed.SampleFormat;

/** Device files, the file readers, key names and the settings the engine reads, through the started application. */
class DeviceFilesTest {

	@TempDir
	Path home;

	private MainApplication application;

	/** Starts the program and runs it, behind the licence check, for the demo user. */
	@BeforeEach
	void start() throws Exception {
		application = StartupTest.startDemo(home);
	}

	@AfterEach
	void exit() throws Exception {
		onEventThread(() -> application.exit(true));
	}

	private void onEventThread(final Runnable task) throws Exception {
		StartupTest.onEventThread(application, task);
	}

	private File file(final String name, final byte[] content) throws IOException {
		return Files.write(home.resolve(name), content).toFile();
	}

	/** A VST2 program file's header: "CcnK", size, kind, format version, plug-in id and version. */
	private static byte[] fxp(final String kind, final int pluginId, final int version) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("CcnK");
		out.writeInt(52);
		out.writeBytes(kind);
		out.writeInt(1);
		out.writeInt(pluginId);
		out.writeInt(version);
		out.writeInt(0);
		out.write(new byte[28]);
		return bytes.toByteArray();
	}

	/** A device of the definition with one channel, in a slot. */
	private static MasterDeviceNode nodeOf(final DeviceDefinition definition) {
		final MasterDevice device = MasterDevice.create();
		device.setDefinition(definition);
		device.addChannel(com.drarovan.flt.document.core.master.device.ChannelDevice.createWithDefaults());
		return new MasterDeviceNode(device, new DeviceLocation(0, 1));
	}

	@Test
	void aStoredDevicePresetIsFoundAgain() throws Exception {
		final DeviceDefinition definition = new DeviceDefinition(UUID.randomUUID(), "Poly Synth", DeviceType.INSTRUMENT);
		onEventThread(() -> application.storeDevicePreset(nodeOf(definition)));

		final File found = application.resolveDeviceFile(definition);
		assertEquals(application.getDeviceDefaultFile(definition), found);
		assertTrue(found.getPath().startsWith(home.toString()));
		assertTrue(DeviceIndex.getInstance().isStored(definition));
		final DeviceFileInfo info = application.readDeviceInfo(new FileReference(found));
		assertEquals("Poly Synth", info.getName());
		assertEquals(DeviceType.INSTRUMENT, info.getProperties().getType());
		assertEquals(definition.getId(), ((DeviceDescriptor) info.getDevice()).getId());
	}

	@Test
	void aPresetThatCouldNotBeWrittenIsNotStored() throws Exception {
		final DeviceDefinition definition = new DeviceDefinition(UUID.randomUUID(), "Poly Synth", DeviceType.INSTRUMENT);
		final File folder = application.getDeviceSettingsFolder(definition);
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile()); // a file where the preset's folder goes
		final boolean[] stored = { true };
		onEventThread(() -> stored[0] = application.storeDevicePreset(nodeOf(definition)));

		assertFalse(stored[0]);
		assertFalse(DeviceIndex.getInstance().isStored(definition));
	}

	@Test
	void readsMidiAudioAndPresetFilesItWasGiven() throws Exception {
		final Sequence sequence = new Sequence(Sequence.PPQ, 480);
		final Track track = sequence.createTrack();
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 100), 0));
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), 960));
		final File midi = home.resolve("two beats.mid").toFile();
		MidiSystem.write(sequence, 0, midi);
		assertEquals(1_000_000, application.readMidiFile(new FileEntry(midi)).getMidiData().getMicrosecondLength());

		final AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
		final File wav = home.resolve("half second.wav").toFile();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[22050 * 4]), format, 22050), AudioFileFormat.Type.WAVE, wav);
		assertEquals(0.5, application.readSampleInfo(new FileReference(wav)).getLength(), 1e-9);
		assertEquals(0.5, application.readAudioFileInfo(new FileReference(wav)).getLength(), 1e-9);

		DeviceIndex.getInstance().add(new PluginMetadata(home.resolve("Test Synth.so").toFile(), "Test Synth", PluginFormat.VST2, DeviceType.INSTRUMENT, 0x54737431, 3));
		final DeviceFileInfo program = application.readDeviceInfo(new FileReference(file("init.fxp", fxp("FxCk", 0x54737431, 3))));
		assertEquals("Test Synth", program.getName());
		assertEquals(new VstDeviceId(0x54737431, 3), program.getDevice());

		final String classId = "0123456789ABCDEF0123456789ABCDEF";
		DeviceIndex.getInstance().add(new Vst3Metadata(home.resolve("Test Delay.vst3").toFile(), "Test Delay", DeviceType.AUDIO_EFFECT, classId));
		final byte[] vst3 = Arrays.copyOf(("VST3\u0001\u0000\u0000\u0000" + classId).getBytes(StandardCharsets.US_ASCII), 48);
		final DeviceFileInfo preset = application.readDeviceInfo(new FileReference(file("long.vstpreset", vst3)));
		assertEquals("Test Delay", preset.getName());
		assertEquals(new Vst3DeviceId(classId), preset.getDevice());
	}

	@Test
	void brokenOrUnknownFilesGiveTheErrorsTheReadersName() throws Exception {
		final IOException truncated = assertThrows(IOException.class, () -> application.readDeviceInfo(new FileReference(file("cut.fxp", Arrays.copyOf(fxp("FxCk", 1, 1), 20)))));
		assertTrue(truncated.getMessage().startsWith("Truncated VST2 preset file"));
		assertThrows(IOException.class, () -> application.readDeviceInfo(new FileReference(file("bank.fxb", fxp("FxCk", 1, 1)))));
		assertEquals("No VST2 device known with device id", assertThrows(IOException.class, () -> application.readDeviceInfo(new FileReference(file("other.fxp", fxp("FxCk", 0x0f0f0f0f, 1))))).getMessage());
		assertTrue(assertThrows(IOException.class, () -> application.readDeviceInfo(new FileReference(file("notes.txt", new byte[] {1})))).getMessage().startsWith("Unrecognized device or preset file type"));

		final File brokenMidi = file("broken.mid", "MThd\u0000\u0000".getBytes(StandardCharsets.US_ASCII));
		assertInstanceOf(CouldNotReadMetadataException.class, assertThrows(IOException.class, () -> application.readMidiFile(new FileEntry(brokenMidi))).getCause());
		assertThrows(IOException.class, () -> application.readSampleInfo(new FileReference(brokenMidi)));
		final File wav = home.resolve("a.wav").toFile();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[4]), new AudioFormat(8000, 16, 1, true, false), 2), AudioFileFormat.Type.WAVE, wav);
		assertEquals("Not a MIDI file", assertThrows(IOException.class, () -> application.readMidiFile(new FileEntry(wav))).getMessage());
		assertTrue(assertThrows(IOException.class, () -> application.readPluginInfo(new FileEntry(file("Synth.so", new byte[] {0x7f, 'E', 'L', 'F'})))).getMessage().startsWith("Could not determine device type"));
	}

	@Test
	void keyboardShortcutLabelsNameTheKeysThroughTheWindowingSystem() {
		assertEquals("Ctrl+Shift+S", application.getLabelProviders().getLabel(new KeyboardShortcut("s", true, false, true)));
		assertEquals("Alt+Page Down", application.getLabelProviders().getLabel(new KeyboardShortcut("PageDown", false, true, false)));
		assertEquals("unknown key", application.translateKeyName("Hyper", false, 0));
	}

	@Test
	void theEngineReadsItsSettingsFromTheHostSettings() throws Exception {
		assertEquals(44100, application.getSampleRate());
		exit();
		Files.writeString(home.resolve(".DrarovanStudio/prefs/Drarovan Studio.prefs"), String.join("\n", "audio.driver=ALSA", "audio.sampleRate=48000", "audio.output=2",
			"recording.bitDepth=16", "recording.loopLength=TWO_BARS", "recording.meterMode=K20_RMS", "edit.grid=QUARTER"));
		start();
		assertEquals(48000, application.getSampleRate());
		assertEquals(2, application.getOutputDeviceIndex());
		assertEquals(SampleFormat.INT16, application.getBitDepth());
		assertEquals(2, application.getLoopBars());
		assertEquals(20, application.getMeterScale());
		assertEquals(1.0, application.getGridResolution());
		final boolean[] changed = new boolean[2];
		onEventThread(() -> {
			changed[0] = application.setMetronomeVolume(0.8);
			changed[1] = application.setMetronomeVolume(0.8);
		});
		assertTrue(changed[0]);
		assertFalse(changed[1]);
	}

	@Test
	void startUpIndexesTheLibrarysPresetsAndSamplesAndThePlugInFolders() throws Exception {
		final File library = application.getLibraryDirectory();
		exit();
		final File wav = new File(library, "Samples/half second.wav");
		wav.getParentFile().mkdirs();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[22050 * 4]), new AudioFormat(44100, 16, 2, true, false), 22050), AudioFileFormat.Type.WAVE, wav);
		final File preset = new File(library, "cut.fxp");
		Files.write(preset.toPath(), Arrays.copyOf(fxp("FxCk", 1, 1), 20));
		home.resolve(".vst").toFile().mkdirs();
		final File plugin = file(".vst/Synth.so", new byte[] {0x7f, 'E', 'L', 'F'});
		final File bundle = home.resolve(".vst3/Pad.vst3").toFile();
		new File(bundle, "Contents/x86_64-linux").mkdirs();
		file(".vst3/Pad.vst3/Contents/x86_64-linux/Pad.so", new byte[] {0x7f, 'E', 'L', 'F'});
		file(".vst3/Pad.vst3/Contents/moduleinfo.json", ("{\"Classes\": [{\"CID\": \"ABCDEF0123456789ABCDEF0123456789\", \"Category\": \"Audio Module Class\","
			+ " \"Name\": \"Soft Pad\", \"Vendor\": \"Acme\", \"Sub Categories\": [\"Instrument\", \"Synth\"]}]}").getBytes(StandardCharsets.UTF_8));
		start();
		for (int i = 0; i < 500 && (application.sampleIndexTask.getResults().isEmpty() || application.presetIndexTask.getResults().isEmpty()
			|| application.pluginScanTask.getResults().size() < 2); i++) {
			Thread.sleep(20);
		}
		assertEquals(0.5, ((FileInfo) application.sampleIndexTask.getResults().get(wav)).getLength(), 1e-9);
		assertTrue(((IOException) application.presetIndexTask.getResults().get(preset)).getMessage().startsWith("Truncated VST2 preset file"));
		assertTrue(((IOException) application.pluginScanTask.getResults().get(plugin)).getMessage().startsWith("Could not determine device type"));
		assertEquals(2, application.pluginScanTask.getResults().size(), "the plug-in folder and a bundle's inner binary are no plug-ins");
		final ResultItem pad = (ResultItem) ((ResultGroup) application.getBrowserActivity().open().getLibrary().getGroups().get(2)).getResults().get(0);
		assertEquals("Soft Pad", pad.getName());
		assertEquals(DeviceCategory.INSTRUMENT, ((DeviceDescription) BrowserTarget.decode(application.getResourceData(pad.getResource()))).getCategory());
	}

	@Test
	void aCopiedDeviceIsPastedWithIdenticalContent() throws Exception {
		final MasterDevice device = MasterDevice.create();
		device.setDefinition(new DeviceDefinition(UUID.randomUUID(), "Poly Synth", DeviceType.INSTRUMENT));
		final ClipboardContent copy = application.serializeDevice(new DeviceSelection(List.of(device)));
		final ClipboardContent pasted = (ClipboardContent) application.getEmptyDocument();
		application.deserializeInto(pasted, application.serializeToBytes(copy));
		assertEquals(1, pasted.getItems().size());
		final MasterDevice pastedDevice = (MasterDevice) pasted.getItems().get(0);
		assertEquals(device.getUid(), pastedDevice.getUid());
		assertEquals(ObjectWriter.writeDocument((ChangeContext) copy.getItems().get(0)), ObjectWriter.writeDocument(pastedDevice));
		for (int i = 0; i < 4; i++) {
			final AudioPortSpecs port = device.getPort(i);
			final AudioPortSpecs pastedPort = pastedDevice.getPort(i);
			assertEquals(List.of(port.isInput(), port.getSignal(), port.isEnabled()), List.of(pastedPort.isInput(), pastedPort.getSignal(), pastedPort.isEnabled()));
		}
		assertThrows(IndexOutOfBoundsException.class, () -> pastedDevice.getPort(4));
		assertThrows(IOException.class, () -> application.deserializeObject("not a copy".getBytes(StandardCharsets.UTF_8)));
	}
}
