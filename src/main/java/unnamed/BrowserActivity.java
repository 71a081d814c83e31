package unnamed;

import com.drarovan.flt.app.AudioEngineHost;
import com.drarovan.flt.device.DeviceDescriptor;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The popup browser's session: the library it lists (the factory devices and the ".device" files of
 * the user library's Devices folder, the plug-ins, presets, MIDI files and samples read, and its collections) and the targets of the place it was
 * opened for, by name. A controller's session bank browses its content sources, the factory's first.
 */
public class BrowserActivity extends BrowsingBankTarget {

	private final List trackers = new ArrayList();
	private final Map targets = new HashMap();
	private final Library library;
	private final CollectionFolder collections;
	private final ResultGroup plugins = new ResultGroup("Plug-ins");
	private final ResultGroup[] fileGroups = { new ResultGroup("Presets"), new ResultGroup("MIDI Files"), new ResultGroup("Samples") };

	public BrowserActivity(final File libraryFolder) {
		library = new Library(libraryFolder, this);
		final ResultGroup factory = new ResultGroup("Factory");
		try (BufferedReader index = new BufferedReader(new InputStreamReader(
				BrowserActivity.class.getResourceAsStream("/browser/devices/index.txt"), StandardCharsets.UTF_8))) {
			for (String name = index.readLine(); name != null; name = index.readLine()) {
				factory.getResults().add(new ResultItem(name, ResultType.DEVICE,
						new BrowserResource(name, BrowserActivity.class.getResource("/browser/devices/" + name + ".device"))));
			}
		} catch (IOException e) {
			Debug.LOG.error(e);
		}
		final ResultGroup user = new ResultGroup("User Library");
		final File[] files = new File(libraryFolder, "Devices").listFiles((folder, name) -> name.endsWith(".device"));
		for (final File file : files == null ? new File[0] : files) {
			try {
				final String name = ((DeviceDescription) BrowserTarget.decode(Files.readAllBytes(file.toPath()))).getName();
				user.getResults().add(new ResultItem(name, ResultType.DEVICE, new BrowserResource(name, file.toURI().toURL())));
			} catch (IOException | IllegalArgumentException | NullPointerException e) {
				Debug.LOG.warn("The library device " + file + " is left out of the browser: " + e);
			}
		}
		library.getGroups().add(factory);
		library.getGroups().add(user);
		library.getGroups().add(plugins);
		getSessions().addAll(library.getGroups());
		setBrowsingSession(factory);
		library.getGroups().addAll(java.util.Arrays.asList(fileGroups));
		collections = CollectionFolder.create(library, CollectionKind.ALL);
		collections.setParent(library);
	}

	/** Lists the plug-ins the scan has read, whose kind is known: each one's item is the device file text of its name and kind. */
	private void listPlugins() {
		plugins.getResults().clear();
		final Map results = ApplicationRegistry.getCurrent() instanceof AudioEngineHost ? ((AudioEngineHost) ApplicationRegistry.getCurrent()).getPluginScanResults() : Map.of();
		for (final Object result : results.values()) {
			if (result instanceof PluginInfo) {
				final byte[] text = ("name=" + ((PluginInfo) result).getName() + "\ncategory=" + ((PluginInfo) result).getDeviceType() + "\n").getBytes(StandardCharsets.UTF_8);
				try {
					plugins.getResults().add(new ResultItem(((PluginInfo) result).getName(), ResultType.DEVICE, new BrowserResource(((PluginInfo) result).getName(),
						new URL(null, "plugin:" + ((PluginInfo) result).getFile(), new URLStreamHandler() {
							@Override
							protected URLConnection openConnection(final URL url) {
								return new URLConnection(url) {
									@Override
									public void connect() {
									}

									@Override
									public InputStream getInputStream() {
										return new ByteArrayInputStream(text);
									}
								};
							}
						}))));
				} catch (MalformedURLException e) {
					Debug.LOG.error(e);
				}
			}
		}
	}

	/**
	 * Lists what the indexing tasks have read of the library and the factory content, each file by its name:
	 * a preset as its device's item (the device whose name gives the preset's device id, or the plug-in's name),
	 * a MIDI file and a sample as the file. A preset for no listed device is left out, and the log says so.
	 */
	private void listFiles() {
		for (final ResultGroup group : fileGroups) {
			group.getResults().clear();
		}
		final Map results = ApplicationRegistry.getCurrent() instanceof AudioEngineHost ? ((AudioEngineHost) ApplicationRegistry.getCurrent()).getLibraryIndexResults() : Map.of();
		for (final Object entry : results.entrySet()) {
			final File file = (File) ((Map.Entry) entry).getKey();
			final Object read = ((Map.Entry) entry).getValue();
			final String name = com.drarovan.base.io.FileUtils.getBaseName(file.getName());
			try {
				if (read instanceof DeviceFileInfo) {
					final Object device = ((DeviceFileInfo) read).getDevice();
					final ResultItem item = findDevice(device instanceof DeviceDescriptor ? ((DeviceDescriptor) device).getId() : ((DeviceFileInfo) read).getName());
					if (item == null) {
						Debug.LOG.warn("The preset " + file + " is for no device the browser lists");
					} else {
						fileGroups[0].getResults().add(new ResultItem(name, ResultType.PRESET, item.getResource()));
					}
				} else if (read instanceof MidiFileInfo || read instanceof FileInfo) {
					fileGroups[read instanceof FileInfo ? 2 : 1].getResults().add(new ResultItem(name, read instanceof FileInfo ? ResultType.SAMPLE : ResultType.MIDI_FILE,
						new BrowserResource(name, file.toURI().toURL())));
				}
			} catch (MalformedURLException e) {
				Debug.LOG.error(e);
			}
		}
	}

	/** The listed device whose name, or the id that its name gives, is the key; null if none. */
	public ResultItem findDevice(final Object key) {
		for (final Object group : library.getGroups()) {
			for (final Object result : ((ResultGroup) group).getResults()) {
				final String name = ((ResultItem) result).getName();
				if (((ResultItem) result).getType() == ResultType.DEVICE && (key.equals(name) || key.equals(DeviceChainView.definitionOf(name).getId()))) {
					return (ResultItem) result;
				}
			}
		}
		return null;
	}

	/** The library's collections, read from its Collections folder. */
	public CollectionFolder getCollections() {
		return collections;
	}

	public Library getLibrary() {
		return library;
	}

	public List getTrackers() {
		return trackers;
	}

	/** Opens the browser anew: the targets of its last opening go, and it lists the plug-ins and library files read by now. */
	public BrowserActivity open() {
		targets.clear();
		listPlugins();
		listFiles();
		return this;
	}

	/** Selects a result: its content source becomes the session browsed in, and the result that session's selected one. */
	public void select(final ResultItem result) {
		for (final Object group : library.getGroups()) {
			if (((ResultGroup) group).getResults().contains(result)) {
				setBrowsingSession((ResultGroup) group);
				((ResultGroup) group).selectResult(result);
			}
		}
	}

	public void setTarget(final String name, final BrowserTarget target) {
		targets.put(name, target);
	}

	public BrowserTarget slotTarget() {
		return (BrowserTarget) targets.get("slot");
	}

	public BrowserTarget drumPadTarget() {
		return (BrowserTarget) targets.get("drum_pad");
	}

	public BrowserTarget newTrackTarget() {
		return (BrowserTarget) targets.get("new_track");
	}

	public BrowserTarget emptyAudioTrackTarget() {
		return (BrowserTarget) targets.get("empty_audio_track");
	}

	public BrowserTarget emptyInstrumentTrackTarget() {
		return (BrowserTarget) targets.get("empty_instrument_track");
	}

	public BrowserTarget newAudioLayerTarget() {
		return (BrowserTarget) targets.get("new_audio_layer");
	}

	public BrowserTarget newInstrumentLayerTarget() {
		return (BrowserTarget) targets.get("new_instrument_layer");
	}

	public BrowserTarget modulatorTarget() {
		return (BrowserTarget) targets.get("modulator");
	}

	public BrowserTarget samplerResourceTarget() {
		return (BrowserTarget) targets.get("sampler_resource");
	}

	public void insertInSlot(final DeviceDescription device) {
		slotTarget().insert(device);
	}

	public void insertInDrumPad(final DeviceDescription device) {
		drumPadTarget().insert(device);
	}

	public void insertInNewTrack(final DeviceDescription device) {
		newTrackTarget().insert(device);
	}

	public void insertInEmptyAudioTrack(final DeviceDescription device) {
		emptyAudioTrackTarget().insert(device);
	}

	public void insertInEmptyInstrumentTrack(final DeviceDescription device) {
		emptyInstrumentTrackTarget().insert(device);
	}

	public void insertInNewAudioLayer(final DeviceDescription device) {
		newAudioLayerTarget().insert(device);
	}

	public void insertInNewInstrumentLayer(final DeviceDescription device) {
		newInstrumentLayerTarget().insert(device);
	}

	public void insertModulator(final DeviceDescription device) {
		modulatorTarget().insert(device);
	}

	public void insertSamplerResource(final DeviceDescription device) {
		samplerResourceTarget().insert(device);
	}
}
