// Stand-in for the plug-in scanner, which loads a plug-in binary in a process of its own to learn its devices.
// This stand-in loads nothing: it reads what the file shows (its kind from its first bytes, its name from the
// file's name, or a VST3 bundle's classes from its Contents/moduleinfo.json) and adds that to the device index.
package com.drarovan.flt.app;

import com.drarovan.base.json.parser.JsonParser;
import com.drarovan.base.json.scanner.JSONException;
import com.drarovan.flt.device.PluginFormat;
import com.drarovan.flt.library.metadata.master.PluginMetadata;
import com.drarovan.flt.library.metadata.master.Vst3Metadata;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import unnamed.Debug;
import unnamed.DeviceIndex;
import unnamed.DeviceType;

public class PluginScanner {

	private final File plugin;
	private int result = -1;

	public PluginScanner(final File plugin) {
		this.plugin = plugin;
	}

	/** Scans the file; the result is the number of devices found, or -1 when it is no plug-in. */
	public void run() {
		try {
			final List found = read(plugin);
			for (final Object metadata : found) {
				DeviceIndex.getInstance().add((PluginMetadata) metadata);
			}
			result = found.size();
		} catch (final IOException e) {
			Debug.LOG.warn("Plug-in scan of " + plugin + " failed: " + e.getMessage());
			result = -1;
		}
	}

	public int getResult() {
		return result;
	}

	/** A VST3 bundle (a folder named *.vst3) or a shared library (.so, .dll, .vst3 file). */
	public static boolean isPluginFile(final File file) {
		final String name = file.getName().toLowerCase();
		return name.endsWith(".vst3") || name.endsWith(".so") || name.endsWith(".dll");
	}

	/**
	 * The devices the file shows without being loaded: a VST3 bundle's audio module classes when its
	 * Contents/moduleinfo.json tells them (name, class id, and an instrument by its "Instrument" sub
	 * category, else an audio effect), or else one, named after the file, whose kind and ids are known
	 * only by loading it, so they are left unknown (null and 0).
	 */
	public static List read(final File file) throws IOException {
		final String name = file.getName().replaceFirst("\\.[^.]*$", "");
		final File moduleInfo = new File(file, "Contents/moduleinfo.json");
		if (file.isDirectory() && file.getName().toLowerCase().endsWith(".vst3") && moduleInfo.isFile()) {
			final List classes = new ArrayList();
			try {
				for (final Object item : (List) JsonParser.parse(moduleInfo).get("Classes")) {
					final Map info = (Map) item;
					if ("Audio Module Class".equals(info.get("Category"))) {
						final Object subCategories = info.get("Sub Categories");
						final DeviceType type = subCategories instanceof List && ((List) subCategories).contains("Instrument") ? DeviceType.INSTRUMENT : DeviceType.AUDIO_EFFECT;
						classes.add(new Vst3Metadata(file, (String) info.get("Name"), type, (String) info.get("CID")));
					}
				}
			} catch (final JSONException | ClassCastException | NullPointerException e) {
				throw new IOException("Unreadable " + moduleInfo + ": " + e.getMessage());
			}
			if (classes.isEmpty()) {
				throw new IOException("No audio module class in " + moduleInfo);
			}
			return classes;
		}
		if (file.isDirectory() && file.getName().toLowerCase().endsWith(".vst3")) {
			return Collections.singletonList(new Vst3Metadata(file, name, null, null));
		}
		final byte[] magic;
		try (InputStream in = new FileInputStream(file)) {
			magic = in.readNBytes(4);
		}
		final boolean elf = magic.length == 4 && magic[0] == 0x7f && magic[1] == 'E' && magic[2] == 'L' && magic[3] == 'F';
		final boolean pe = magic.length >= 2 && magic[0] == 'M' && magic[1] == 'Z';
		if (!elf && !pe) {
			throw new IOException("Not a plug-in binary: " + file);
		}
		if (file.getName().toLowerCase().endsWith(".vst3")) {
			return Collections.singletonList(new Vst3Metadata(file, name, null, null));
		}
		return Collections.singletonList(new PluginMetadata(file, name, PluginFormat.VST2, null, 0, 0));
	}
}
