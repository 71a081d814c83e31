/*
 * Declares services for the application's parts. From a device descriptor it resolves the device
 * file, default file and settings file, and it loads a file reference asynchronously with a
 * callback. It reads file metadata and audio, preset, sample and device info, each of which may
 * throw IOException. It also shows a file in the file browser, presents a keyed message with
 * confirm and cancel actions, renames the project, adds devices, clips, automation points and
 * notes, and checks whether a file is contained.
 */
package unnamed;

import com.drarovan.flt.device.DeviceDescriptor;
import java.io.File;
import java.io.IOException;

/** What the application offers to its parts under this name. */
public interface DocumentServices {

	File resolveDeviceFile(com.drarovan.flt.device.DeviceDescriptor descriptor);

	File getDeviceDefaultFile(com.drarovan.flt.device.DeviceDescriptor descriptor);

	File findDeviceSettingsFile(com.drarovan.flt.device.DeviceDescriptor descriptor);

	void loadFileAsync(com.drarovan.flt.document.file.FileReference file, com.drarovan.flt.document.file.LoadCallback callback);

	com.drarovan.flt.library.metadata.master.FileMetadata readFileMetadata(com.drarovan.flt.document.file.FileReference file) throws IOException;

	FileInfo readAudioFileInfo(com.drarovan.flt.document.file.FileReference file) throws IOException;

	FileInfo readPresetInfo(com.drarovan.flt.document.file.FileReference file) throws IOException;

	FileInfo readSampleInfo(com.drarovan.flt.document.file.FileReference file) throws IOException;

	DeviceFileInfo readDeviceInfo(com.drarovan.flt.document.file.FileReference file) throws IOException;

	boolean openInFileBrowser(File file);
	void presentMessage(String key, Object[] arguments, Runnable confirm, Runnable cancel);
	void renameProject(String name);
	void addDeviceToChain(com.drarovan.flt.document.core.master.device.MasterDevice device);
	void addClipToTrack(Clip clip);
	void addAutomationPoint(AutomationPoint point);
	void addNoteAt(NoteTarget target, double time, double pitch);
	boolean containsFile(File file);
}
