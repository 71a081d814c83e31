/*
 * Declares what the application needs of an open project: its file and content, its sections and
 * routing, its state flags, its window and session, and its link to the engine. ProjectDocument is
 * the implementation in these files, and createNew returns one, so callers can make a project
 * through this interface alone.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.drarovan.flt.document.core.iface.Document;
import com.drarovan.flt.packaging.core.TemplateDescriptor;

import gnu.trove.set.TIntSet;

/** A project, as the application's document code names a {@link ProjectDocument}. */
public interface Project extends Document {

	/**
	 * Delegates to ProjectDocument.createNew, so the project starts with no tracks until
	 * setupDefaultContent or setupTracks adds them.
	 */
	static Project createNew(final String userName) {
		return ProjectDocument.createNew(userName);
	}

	void save(File projectFile) throws IOException;

	UUID getId();

	ProjectContent getContent();

	Object getSettings();

	void setupDefaultContent();

	void setupTracks(int trackCount, int sceneCount);

	DocumentSection getMainSection();

	DocumentSection getAuxSection();

	RoutingSettings getRouting();

	Transport getTransport();

	List getPresetEntries();

	UserProfile getUserProfile(String name);

	boolean hasPluginStates();

	void collectPluginStateFiles(Set files);

	void setPath(String path);

	void setPackageDirectory(File directory);

	boolean isPackaged();

	TemplateDescriptor getTemplateDescriptor();

	void setNew(boolean isNew);

	boolean isNew();

	void setTemporary(boolean temporary);

	/**
	 * In ProjectDocument this is true while either the modified or the needs-save flag is set;
	 * setModified(false) clears both.
	 */
	boolean isModified();

	void setModified(boolean modified);

	void setNeedsSave(boolean needsSave);

	boolean isUntouched();

	void setInitialized(boolean initialized);

	boolean isSaveable();

	void setSaving(boolean saving);

	boolean isExporting();

	void setExporting(boolean exporting);

	boolean isRecording();

	boolean isBusy();

	boolean isRemote();

	void setClosing(boolean closing);

	/**
	 * ProjectDocument runs the task at once on the calling thread and ignores wait.
	 */
	void runWhenIdle(boolean wait, Runnable task);

	void attach(DeviceFactory deviceFactory, Object host);

	void setHost(Object host);

	void initialize();

	EditorContext getWindow();

	void setWindow(EditorContext window);

	int getOpenCount();

	void setSessionInfo(String userName, String buildKey, String platformKey, int port);

	ConnectionState getConnectionState();

	boolean isActive();

	void activateEngine(Completion completion);

	void suspend();

	/**
	 * ProjectDocument calls the completion without a null check, so it must not be null, whereas
	 * activateEngine accepts null.
	 */
	void disconnect(Completion completion);

	Transport getEngine();

	void setProcessingMode(Object mode);

	void setMutedChannels(TIntSet channels);

	void setUsedTemplates(List templates);

	void setConnectedTemplates(List templates);

	void setPresetLocked(boolean locked);

	LicenseLimits getLicenseLimits();
}
