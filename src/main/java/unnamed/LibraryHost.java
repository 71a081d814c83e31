/*
 * Declares what library code asks of the application that owns it, from interface indices and the
 * server port through catalogs, sample analysis, plug-ins and metadata to device flags and the
 * main window; it holds no state of its own.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.UUID;

import com.drarovan.flt.device.DeviceDescriptor;
import com.drarovan.flt.document.core.iface.InterfaceType;
import com.drarovan.flt.document.core.master.device.DeviceNotFoundException;
import com.drarovan.flt.library.metadata.master.MetadataEntry;
import com.drarovan.flt.sample_analysis.SampleAnalyzer;

/** The application as the owner of the library: devices, metadata, files and plug-ins. */
public interface LibraryHost {

	int getIfaceIndex(InterfaceType type);

	int getServerPortNumber();

	FileCatalog getFileCatalog();

	SampleAnalyzer getSampleAnalysis();

	PluginRegistry getPluginRegistry();

	File getExtractedClipsDirectory();

	/**
	 * Declares DeviceNotFoundException, which callers of this lookup must be ready to handle.
	 */
	File findDeviceFile(UUID id) throws DeviceNotFoundException;

	List getAllMetadata();

	MetadataRoot getLibraryMetadataRoot();

	MetadataProvider getLibraryMetadataProvider();

	MetadataEntry findMetadata(String name);

	List collectAllMetadata();

	boolean isDeviceFavorite(DeviceDescriptor device);

	boolean isDeviceHidden(DeviceDescriptor device);

	MainWindow getMainWindow();
}
