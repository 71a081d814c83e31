/*
 * Keeps one project's content tree together with its place on disk, its state flags and its
 * licence limits. load finds the file, parses it through SerialReader and accepts it only if the
 * root is a ProjectContent whose uid parses as a UUID. save writes only that content through
 * ObjectWriter. The state getters combine flags rather than storing answers. Examples are
 * isModified, isTemporary and isBusy. The engine methods only flip the active flag and run
 * completions synchronously, and the save and export permissions follow the licence limits.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.flt.document.core.iface.Document;
import com.drarovan.flt.packaging.core.TemplateDescriptor;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectWriter;
import com.drarovan.ramona.serial.SerialReader;

import gnu.trove.set.TIntSet;
import gnu.trove.set.hash.TIntHashSet;

/**
 * A project open in the application (also named {@link Project}): its content (the document tree),
 * its place on disk, its state and the licence limits it is held to. The project file is JSON: a
 * header (format and version) and the document tree as objects of {class, id, properties},
 * owned children nested, references to other nodes by id.
 */
public class ProjectDocument implements Project {

	/**
	 * Kept without the dot; load adds it when given a folder, and ProjectFileFilter adds it when
	 * matching names.
	 */
	public static final String FILE_EXTENSION = "bwproject";

	private final String userName;
	/**
	 * Not final because load replaces the fresh content with the tree it read.
	 */
	private ProjectContent content = new ProjectContent();
	/**
	 * This field and those below it through mixer live only in memory, because save writes the
	 * content tree alone.
	 */
	private final LicenseLimits licenseLimits = new LicenseLimits();
	private final DocumentSection mainSection = new DocumentSection();
	private final DocumentSection auxSection = new DocumentSection();
	private final RoutingSettings routing = new RoutingSettings();
	private final Transport transport = new Transport();
	private final Map userProfiles = new HashMap();
	private final List presetEntries = new ArrayList();
	/**
	 * Empty means the project has no place yet, and getName then shows "Untitled".
	 */
	private String path = "";
	/**
	 * Null unless setName was called; a set name takes precedence over the path.
	 */
	private String name;
	private final Mixer mixer = new Mixer();
	/**
	 * Set by load and save to the absolute parent folder of the file read or written.
	 */
	private String lastSaveLocation = "";
	private File packageDirectory;
	private TemplateDescriptor templateDescriptor;
	private EditorContext window;
	private Object host;
	private DeviceFactory deviceFactory;
	private ConnectionState connectionState = ConnectionState.NOT_CONNECTED;
	private TIntSet mutedChannels = new TIntHashSet();
	private List usedTemplates = Collections.emptyList();
	private List connectedTemplates = Collections.emptyList();
	private Object processingMode;
	private String sessionInfo = "";
	/**
	 * Raised by initialize and reset to zero by closed; isOpen is true while it is above zero.
	 */
	private int openCount;
	private boolean isNew;
	private boolean temporary;
	/**
	 * Read only together with needsSave, through isModified.
	 */
	private boolean modified;
	private boolean needsSave;
	private boolean initialized;
	private boolean saving;
	private boolean exporting;
	private boolean closing;
	private boolean presetLocked;
	private boolean active;

	ProjectDocument(final String userName) {
		this.userName = userName;
	}

	public static ProjectDocument createNew(final String userName) {
		return new ProjectDocument(userName);
	}

	// The file

	/** Reads the project file (or the one in the project folder). */
	public static ProjectDocument load(final File file, final String userName) throws IOException {
		// A folder stands for the file named after it inside it, e.g. folder /x/Song gives
		// /x/Song/Song.bwproject; any other path is read as is.
		final File projectFile = file.isDirectory() ? new File(file, file.getName() + "." + FILE_EXTENSION) : file;
		// The whole file is read as UTF-8 text before parsing, and read failures propagate as
		// IOException.
		final ChangeContext root = SerialReader.readDocument(new String(Files.readAllBytes(projectFile.toPath()), StandardCharsets.UTF_8));
		if (!(root instanceof ProjectContent)) {
			throw new InvalidDocumentException("The document of " + projectFile + " is no project");
		}
		// Checking here means getId cannot fail later for a loaded project; a missing uid arrives
		// as a NullPointerException and is reported the same way.
		try {
			UUID.fromString(root.getUid());
		} catch (final IllegalArgumentException | NullPointerException e) {
			throw new InvalidDocumentException("The project of " + projectFile + " has no UUID for its id: " + root.getUid());
		}
		// Apart from its content and save location, the loaded project starts with default state:
		// not new, unmodified and with an open count of zero.
		final ProjectDocument project = new ProjectDocument(userName);
		project.content = (ProjectContent) root;
		project.lastSaveLocation = projectFile.getAbsoluteFile().getParent();
		return project;
	}

	/** Writes the project file: the project's JSON (ObjectWriter) of its content. */
	public void save(final File projectFile) throws IOException {
		// getAbsoluteFile is needed because a bare relative name has no parent file; missing
		// folders are created first.
		projectFile.getAbsoluteFile().getParentFile().mkdirs();
		// The file is overwritten whole, and lastSaveLocation changes only after the write
		// succeeds.
		Files.write(projectFile.toPath(), ObjectWriter.writeDocument(content).getBytes(StandardCharsets.UTF_8));
		lastSaveLocation = projectFile.getAbsoluteFile().getParent();
	}

	// Content

	public UUID getId() {
		// Throws IllegalArgumentException if the content's uid is not a UUID.
		return UUID.fromString(content.getUid());
	}

	@Override
	public String getName() {
		// Precedence: a set name, then "Untitled" when there is no path or the project is
		// temporary, else the path's last element, e.g. /x/Song/Song.bwproject gives
		// Song.bwproject.
		if (name != null) {
			return name;
		}
		return path.isEmpty() || isTemporary() ? "Untitled" : new File(path).getName();
	}

	public ProjectContent getContent() {
		return content;
	}

	/** The project's settings (tempo, scenes): its content's. */
	public Object getSettings() {
		// Returns the same object as getContent.
		return content;
	}

	public void setupDefaultContent() {
		setupTracks(2, 0);
	}

	public void setupTracks(final int trackCount, final int sceneCount) {
		// Appends tracks numbered from 1 whatever tracks exist, and replaces the scene count; e.g.
		// setupTracks(3, 4) adds Track 1 to Track 3 and sets four scenes.
		for (int i = 1; i <= trackCount; i++) {
			content.addTrack("Track " + i);
		}
		content.setSceneCount(sceneCount);
	}

	public DocumentSection getMainSection() {
		return mainSection;
	}

	public DocumentSection getAuxSection() {
		return auxSection;
	}

	public RoutingSettings getRouting() {
		return routing;
	}

	public Transport getTransport() {
		return transport;
	}

	public List getPresetEntries() {
		return presetEntries;
	}

	public UserProfile getUserProfile(final String name) {
		// Creates a profile on the first request for a name and returns that same object
		// afterwards; null is a valid key in a HashMap.
		return (UserProfile) userProfiles.computeIfAbsent(name, key -> new UserProfile());
	}

	public boolean hasPluginStates() {
		return false;
	}

	/** The plug-in state files the project's devices refer to. */
	public void collectPluginStateFiles(final Set files) {
	}

	// Place and state

	@Override
	public String getPath() {
		return path;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	@Override
	public String getLastSaveLocation() {
		return lastSaveLocation;
	}

	public void setPackageDirectory(final File directory) {
		packageDirectory = directory;
	}

	public boolean isPackaged() {
		// setPackageDirectory(null) makes the project unpackaged again.
		return packageDirectory != null;
	}

	@Override
	public void setTemplateDescriptor(final TemplateDescriptor descriptor) {
		templateDescriptor = descriptor;
	}

	public TemplateDescriptor getTemplateDescriptor() {
		return templateDescriptor;
	}

	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isNew() {
		return isNew;
	}

	@Override
	public boolean isTemporary() {
		// A new project counts as temporary even with the temporary flag off, which makes getName
		// return "Untitled".
		return temporary || isNew;
	}

	public void setTemporary(final boolean temporary) {
		this.temporary = temporary;
	}

	public boolean isModified() {
		return modified || needsSave;
	}

	public void setModified(final boolean modified) {
		this.modified = modified;
		// Clearing modified also clears needsSave, so isModified becomes false; setting it true
		// leaves needsSave as it was.
		if (!modified) {
			needsSave = false;
		}
	}

	public void setNeedsSave(final boolean needsSave) {
		this.needsSave = needsSave;
	}

	/** A new document that nothing has changed yet. */
	public boolean isUntouched() {
		// Only a new project with neither flag set counts as untouched.
		return isNew && !isModified();
	}

	public void setInitialized(final boolean initialized) {
		this.initialized = initialized;
	}

	public boolean isSaveable() {
		// Saving is gated separately by getSavePermission.
		return true;
	}

	@Override
	public boolean isSaving() {
		return saving;
	}

	public void setSaving(final boolean saving) {
		this.saving = saving;
	}

	public boolean isExporting() {
		return exporting;
	}

	public void setExporting(final boolean exporting) {
		this.exporting = exporting;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	public boolean isRecording() {
		return false;
	}

	public boolean isBusy() {
		// Stays true until the caller clears the saving and exporting flags.
		return saving || exporting;
	}

	public boolean isRemote() {
		return false;
	}

	@Override
	public boolean isOpen() {
		return openCount > 0;
	}

	@Override
	public boolean isClosing() {
		return closing;
	}

	public void setClosing(final boolean closing) {
		this.closing = closing;
	}

	/** Runs the task once the engine has finished what it does with the project: at once, as no engine runs it. */
	public void runWhenIdle(final boolean wait, final Runnable task) {
		// The wait flag makes no difference here.
		task.run();
	}

	// The application and its window

	public void attach(final DeviceFactory deviceFactory, final Object host) {
		this.deviceFactory = deviceFactory;
		this.host = host;
	}

	/**
	 * Replaces only the host, leaving the device factory that attach stored.
	 */
	public void setHost(final Object host) {
		this.host = host;
	}

	public void initialize() {
		// Each call raises the count by one, while closed drops it to zero in one step and also
		// forgets the window.
		openCount++;
	}

	public EditorContext getWindow() {
		return window;
	}

	public void setWindow(final EditorContext window) {
		this.window = window;
	}

	public int getOpenCount() {
		return openCount;
	}

	void closed() {
		openCount = 0;
		window = null;
	}

	public void setSessionInfo(final String userName, final String buildKey, final String platformKey, final int port) {
		// Stored as one string, e.g. ("user", "b1", "mac", 9000) gives "user@mac:9000 (b1)".
		sessionInfo = userName + "@" + platformKey + ":" + port + " (" + buildKey + ")";
	}

	// The engine (a separate process)

	public ConnectionState getConnectionState() {
		return connectionState;
	}

	public boolean isActive() {
		return active;
	}

	public void activateEngine(final Completion completion) {
		// The flag is set before the completion runs, so the completion already sees the engine as
		// active.
		active = true;
		if (completion != null) {
			completion.complete();
		}
	}

	public void suspend() {
		// Leaves the connection state unchanged.
		active = false;
	}

	public void disconnect(final Completion completion) {
		// The completion runs only after both the state and the flag are reset.
		connectionState = ConnectionState.NOT_CONNECTED;
		active = false;
		completion.complete();
	}

	public Transport getEngine() {
		// The same Transport object as getTransport.
		return transport;
	}

	public void setProcessingMode(final Object mode) {
		processingMode = mode;
	}

	public void setMutedChannels(final TIntSet channels) {
		// Keeps the caller's set itself, so later changes the caller makes to it are seen here.
		mutedChannels = channels;
	}

	public void setUsedTemplates(final List templates) {
		// Stores the caller's list itself rather than a copy, replacing the empty list it starts
		// with.
		usedTemplates = templates;
	}

	public void setConnectedTemplates(final List templates) {
		connectedTemplates = templates;
	}

	public void setPresetLocked(final boolean locked) {
		presetLocked = locked;
	}

	// Licence limits

	public LicenseLimits getLicenseLimits() {
		return licenseLimits;
	}

	@Override
	public LicenseLimits getLimitations() {
		// The same object as getLicenseLimits.
		return licenseLimits;
	}

	@Override
	public Permission getSavePermission() {
		// Builds a new Permission on each call: granted with no reason, or refused with a message.
		return licenseLimits.allowsSaving() ? new Permission(true, null) : new Permission(false, "The licence does not allow saving this project");
	}

	@Override
	public Permission getExportPermission() {
		// Works like getSavePermission but consults allowsExport.
		return licenseLimits.allowsExport() ? new Permission(true, null) : new Permission(false, "The licence does not allow exporting this project");
	}

	/** Renames the project (its title; the folder keeps its name until it is saved elsewhere). */
	public void setName(final String name) {
		// setName(null) makes getName fall back to the path or "Untitled".
		this.name = name;
	}

	public Mixer getMixer() {
		return mixer;
	}
}
