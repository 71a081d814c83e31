package unnamed;

import java.io.File;
import java.io.IOException;

/** What the application offers to its parts under this name. */
public interface PluginHost {

	PluginInfo readPluginInfo(com.drarovan.flt.document.file.FileEntry plugin) throws IOException;

	int scanPlugin(File plugin);

	void checkPluginFile(File plugin);

	MidiFileInfo readMidiFile(com.drarovan.flt.document.file.FileEntry target) throws IOException;

	ModulatorInfo readModulatorFile(com.drarovan.flt.document.file.FileEntry target) throws IOException;

	ModuleInfo readModuleFile(com.drarovan.flt.document.file.FileEntry target) throws IOException;

	/** Writes the device's preset to its settings folder; false, logged, when it could not be written. */
	boolean storeDevicePreset(DeviceNode toRemove);
}
