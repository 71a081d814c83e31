package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.flt.app.BaseApplication;
import com.drarovan.flt.packaging.core.TemplateDescriptor;
import com.drarovan.graphics.GraphicsContext;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.x11_windowing_system.DropEvent;
import com.drarovan.x11_windowing_system.ExternalDragContent;

/**
 * The program's main window (also the documents' selection and windows), titled with the program's
 * name and the selected document's: in a column, the open documents and the selected one's tracks,
 * then the timeline (the playhead strip over the grid), then the target track's device chain.
 * Closing it quits as the quit command does.
 */
public class MainWindow extends AppWindow implements DocumentSelection, DocumentWindows {
	static final double LIST_HEIGHT = 160;
	static final double ROUTE_FLAGS_X = 200;
	static final double CHAIN_HEIGHT = 250;

	private final BaseApplication application;
	private Selectable selected;
	private DocumentHandle activeDocument;
	private final RenderNode content;
	private ViewParent timeline;
	private DeviceChainView chain;
	double listLineHeight = 16;
	/** The document list's first line shown: the wheel over the list scrolls it. */
	private int listTop;
	private final java.util.Map laneTracks = new java.util.HashMap();
	private PointerEvent pressedOnTrack;

	public MainWindow(final BaseApplication application) {
		super(application.getApplicationName(), 0, 0, 1024, 960);
		this.application = application;
		content = new RenderNode() {
			@Override
			protected void paint(final GraphicsContext graphics) {
				graphics.setColor(Label.TEXT);
				listLineHeight = graphics.getLineHeight();
				double y = (1 - listTop) * graphics.getLineHeight();
				for (final String line : describe().split("\n")) {
					graphics.drawText(line, 0, y);
					y += graphics.getLineHeight();
				}
				// each track's route flags beside its name, dark when on
				final List tracks = selected instanceof EditorContext ? ((ProjectDocument) ((EditorContext) selected).getDocument()).getContent().getTracks() : List.of();
				for (int i = 0; i < tracks.size(); i++) {
					if (((ProjectTrack) tracks.get(i)).getRoute() != null) {
						DeviceChainView.drawRouteFlags(graphics, ((ProjectTrack) tracks.get(i)).getRoute(), ROUTE_FLAGS_X, (application.getDocuments().asList().size() + 4 + i - listTop) * graphics.getLineHeight(), false);
					}
				}
			}

			@Override
			protected void onWheel(final MouseWheelEvent event) {
				listTop = Math.max(0, Math.min(describe().split("\n").length - 1, listTop + event.amount));
				repaint();
			}
		};
		add(content);
		chain = new DeviceChainView(this);
		add(chain);
		showTimeline(new Transport(), java.util.List.of(), null);
		application.getDocuments().addListener((oldValue, newValue) -> updateTitle());
		updateTitle();
	}

	/**
	 * Shows a transport's timeline: the playhead strip, then a lane for each track (its notes by
	 * pitch, if it has any), then the selected track's panel.
	 */
	private void showTimeline(final Transport transport, final java.util.List tracks, final ProjectTrack selectedTrack) {
		if (timeline != null) {
			remove(timeline);
		}
		timeline = new ViewParent(transport);
		laneTracks.clear();
		add(timeline);
		setBounds(0, 0, getWidth(), getHeight());
		final PageModel page = new PageModel(transport);
		final PlayheadView playhead = PlayheadView.create(new EditorTrack(new LayoutInfo(0, 17)), timeline, page);
		timeline.addRow(playhead, playhead.getHeight());
		LaneModel selectedItems = new LaneModel();
		for (final Object item : tracks) {
			final ProjectTrack track = (ProjectTrack) item;
			if (track.getNotes().isEmpty()) {
				final SimpleLaneView lane = SimpleLaneView.create(timeline, page, new LaneContext(track.getName(), new LaneModel()), false);
				timeline.addRow(lane, lane.getLaneHeight());
				laneTracks.put(lane, track);
			} else {
				final ScaledLaneModel notes = new ScaledLaneModel();
				for (final Object note : track.getNotes()) {
					notes.addItem(((Note) note).getStart(), ((Note) note).getLength(), ((Note) note).getKey() / 12.0);
				}
				final OctaveScaledLane lane = OctaveScaledLane.create(timeline, page, new LaneContext(track.getName(), notes), false);
				timeline.addRow(lane, lane.scaleValue(128 / 12.0) + 4);
				laneTracks.put(lane, track);
				selectedItems = track == selectedTrack ? notes : selectedItems;
			}
		}
		if (selectedTrack != null) {
			// the selected track's items as regions (fades, band selection), then its range, fitted on a click
			final RegionLane regions = RegionLane.create(new EditorTrack(new LayoutInfo(0, 17)), timeline, page, new LaneContext(selectedTrack.getName(), selectedItems));
			timeline.addRow(regions, regions.getPreferredHeight());
			final BoundedRangeView range = new BoundedRangeView();
			range.setModel(selectedItems);
			timeline.addRow(range, range.getLaneHeight());
			timeline.addRow(StopRecButtonPanel.create(selectedTrack, this, true, new ViewOptions()), ContentGroup.ROW_HEIGHT);
		}
	}

	/**
	 * Shows the editors of the selected track's content under its panel, in a column: the bar
	 * numbers (the header panel), the note editor, the clip editor, the clip automation, the event list, the parameter editor and the parameter page.
	 */
	private void showEditors(final ProjectTrack track) {
		final ClipContext clip = new ClipContext(track);
		final NoteEditorModel view = new NoteEditorModel(track);
		final ClipContentModel content = new ClipContentModel(track, clip);
		final Timeline clipTimeline = new Timeline(timeline.getTransport().getTempoMap().getCurrent().getBeatsPerMinute());
		addPanel(HeaderPanel.create(new ViewContext(), this, true, new ViewOptions()));
		addPanel(NoteEditor.create(clip, view, content, timeline.getGridInfo(), track.getTimeBase(), clipTimeline));
		addPanel(NoteClipEditor.create(new DetailView(view), view));
		addPanel(ClipAutomationPanel.create(content, view, new StripCoreModel()));
		addPanel(EventPanel.create(clip, view, content, timeline.getGridInfo(), track.getTimeBase(), clipTimeline));
		final ParameterGroup parameters = new ParameterGroup(new ParameterOwner(), java.util.List.of(track.hasStopRecButton()));
		addPanel(ParameterEditorPanel.create(() -> new ItemSelection(parameters), this, true, new ViewOptions()));
		addPanel(SimpleEditorPanel.create(new ParameterPage(java.util.List.of(track.hasStopRecButton())), this, true, new ViewOptions()));
	}

	private void addPanel(final PanelBase panel) {
		timeline.addRow(panel, panel.getContentHeight());
	}

	public ViewParent getTimeline() {
		return timeline;
	}

	/** The document list over the timeline, the device chain under it, each as wide as the window. */
	@Override
	public void setBounds(final double x, final double y, final double width, final double height) {
		super.setBounds(x, y, width, height);
		if (timeline != null) {
			content.setBounds(16, 16, width - 32, LIST_HEIGHT - 16);
			timeline.setBounds(0, LIST_HEIGHT, width, Math.max(0, height - LIST_HEIGHT - CHAIN_HEIGHT));
		}
		if (chain != null) {
			chain.setBounds(0, Math.max(LIST_HEIGHT, height - CHAIN_HEIGHT), width, CHAIN_HEIGHT);
		}
	}

	/** The open documents, the selected one marked, and the selected one's tracks. */
	String describe() {
		final StringBuilder text = new StringBuilder("Documents:\n");
		for (final Object document : application.getDocuments().asList()) {
			text.append(document == selected ? "> " : "  ").append(document).append('\n');
		}
		if (selected instanceof EditorContext) {
			text.append("\nTracks of ").append(selected).append(":\n");
			for (final Object track : ((ProjectDocument) ((EditorContext) selected).getDocument()).getContent().getTracks()) {
				text.append("  ").append(((ProjectTrack) track).getName()).append('\n');
			}
			text.append("  + New track\n");
		}
		return text.toString();
	}

	/**
	 * Files that another program drops on the main window open as documents; dropped on the
	 * document list, they open in a new document that imports them. A track's name dragged within
	 * the list opens a new document with a copy of the track's notes. The wheel with Shift held
	 * scrolls the timeline's column up and down.
	 */
	@Override
	void handleEvent(final WindowEvent event) {
		if (event instanceof MouseWheelEvent && (((MouseWheelEvent) event).modifiers.state & 1) != 0) {
			timeline.scrollRows(((MouseWheelEvent) event).amount * 40);
			return;
		}
		if (event instanceof DropEvent && ((DropEvent) event).content instanceof ExternalDragContent) {
			final List files = new ArrayList();
			final List paths = new ArrayList();
			for (final String path : ((ExternalDragContent) ((DropEvent) event).content).getFiles()) {
				files.add(new File(path));
				paths.add(path);
			}
			final ProjectContent project = selected instanceof EditorContext ? ((ProjectDocument) ((EditorContext) selected).getDocument()).getContent() : null;
			final Object track = project == null ? null : trackAt((PointerEvent) event, project);
			if (listLine((PointerEvent) event) >= 0) {
				((DocumentListHandler) application).openPaths(paths, listLine((PointerEvent) event));
				select(selected);
			} else if (track != null) {
				// on a lane: a clip of each audio file in the lane's track, the notes of each MIDI file
				project.setTargetTrack(track);
				for (final Object file : files) {
					addFile((ProjectTrack) track, (File) file);
				}
				select(selected);
			} else {
				application.addDroppedFiles(files);
			}
			return;
		}
		super.handleEvent(event);
		if (event instanceof MouseButtonReleasedEvent && pressedOnTrack != null && listLine((PointerEvent) event) >= 0
			&& Math.abs(((PointerEvent) event).y - pressedOnTrack.y) > 3 && selected instanceof EditorContext) {
			final ProjectTrack track = ((ProjectDocument) ((EditorContext) selected).getDocument()).getContent().getTargetTrack();
			final List items = new ArrayList(List.of(track));
			items.addAll(track.getNotes());
			((DocumentListHandler) application).openDroppedItems(items, application.getDocuments().asList().size());
			select(selected);
		}
		pressedOnTrack = event instanceof MouseButtonReleasedEvent ? null : pressedOnTrack;
		if (event instanceof MouseButtonPressedEvent && selected instanceof EditorContext) {
			final ProjectContent project = ((ProjectDocument) ((EditorContext) selected).getDocument()).getContent();
			final Object track = trackAt((PointerEvent) event, project);
			pressedOnTrack = track != null && listLine((PointerEvent) event) >= 0 ? (PointerEvent) event : null;
			if (listLine((PointerEvent) event) == application.getDocuments().asList().size() + 3 + project.getTracks().size()) {
				chain.openTrackBrowser(project);
			}
			final int flag = DeviceChainView.routeFlagAt(((PointerEvent) event).x - content.getBounds().x - ROUTE_FLAGS_X);
			if (pressedOnTrack != null && flag >= 0 && ((ProjectTrack) track).getRoute() != null) {
				// a click on a flag of a track's route turns it on or off, as one step of the document's edit session
				chain.edit(() -> DeviceChainView.toggleRouteFlag(((ProjectTrack) track).getRoute(), flag));
				pressedOnTrack = null;
				content.repaint();
				chain.repaint();
			}
			if (track != null && track != project.getTargetTrack()) {
				project.setTargetTrack(track);
				select(selected);
			}
		}
	}

	/** Gives the track what a file holds (a MIDI file's notes, an audio file's clip), as one step of the document's edit session; a file that is neither is logged and skipped. */
	void addFile(final ProjectTrack track, final File file) {
		final java.util.function.Consumer add = ProjectTrack.readFile(file, ((ProjectDocument) ((EditorContext) selected).getDocument()).getContent().getTempo());
		if (add != null) {
			chain.edit(() -> add.accept(track));
		}
	}

	/** The line of the document list at the pointer, from 0; -1 outside the list. */
	private int listLine(final PointerEvent event) {
		final DoubleRectangle list = content.getBounds();
		return event.x >= list.x && event.x < list.x + list.width && event.y >= list.y && event.y < list.y + list.height
			? (int) ((event.y - list.y) / listLineHeight) + listTop : -1;
	}

	/** The track whose name in the list, or whose lane, is at the pointer; null for none. */
	private Object trackAt(final PointerEvent event, final ProjectContent project) {
		if (listLine(event) >= 0) {
			final int index = listLine(event) - application.getDocuments().asList().size() - 3;
			return index >= 0 && index < project.getTracks().size() ? project.getTracks().get(index) : null;
		}
		for (RenderNode node = hitTest(event.x, event.y); node != null; node = node.getParent()) {
			if (laneTracks.containsKey(node)) {
				return laneTracks.get(node);
			}
		}
		return null;
	}

	/** A key that no view takes runs the command that the key bindings give it on the selected document. */
	@Override
	protected void onKeyPressed(final KeyPressedEvent event) {
		final String command = application instanceof ApplicationServices && selected instanceof EditorContext
			? ((ApplicationServices) application).getKeyBindings(this).getCommand(event) : null;
		if (command != null) {
			run(command, (EditorContext) selected);
		}
	}

	/** Runs a command of the key bindings on the document: undo, redo (when there is a change to undo or redo), save, save-as-template, export-midi, or a device command of the chain. */
	void run(final String command, final EditorContext document) {
		final EditSession session = EditSession.of(((ProjectDocument) document.getDocument()).getContent());
		final DocumentSaver saver = (DocumentSaver) application;
		if (command.equals("undo") && session != null && session.canUndo()) {
			session.undo();
			select(document);
		} else if (command.equals("redo") && session != null && session.canRedo()) {
			session.redo();
			select(document);
		} else if (command.equals("save")) {
			saver.saveIfModified(document, false, false, this, null);
		} else if (command.equals("save-as-template")) {
			// the template's name is the name of the file chosen in the dialog
			final com.drarovan.windowing_system.FileBrowser browser = createFileDialog();
			browser.setTitle("Save as Template");
			browser.setSaveMode(true);
			browser.setInitialDirectory(application.getTemplatesDirectory());
			browser.setListener(file -> saver.saveAsTemplate(document, false, false, new TemplateDescriptor(file.getName()), this, null));
			browser.show();
		} else if (command.equals("export-midi")) {
			saver.exportMidiFile(document, this, null);
		} else if (!command.equals("undo") && !command.equals("redo")) {
			chain.runDeviceCommand(command);
		}
	}

	private void updateTitle() {
		if (selected != null && !application.getDocuments().contains(selected)) {
			selected = null;
		}
		setTitle(application.getApplicationName() + (selected == null ? "" : " - " + selected));
		repaint();
	}

	@Override
	protected void onCloseRequest() {
		application.beginQuit((RenderNode) this);
	}

	/** The connection to the engine process: its audio thread's crash is the engine's crash. */
	public AudioEngine getEngineConnection() {
		return new AudioEngine() {
			@Override
			public AudioBackend getAudioThread() {
				return new AudioBackend() {
					@Override
					public void crash() {
						application.getEnginePreferences().crashEngine();
					}
				};
			}
		};
	}

	@Override
	public Selectable getSelected() {
		return selected;
	}

	@Override
	public void select(final Selectable item) {
		selected = item;
		updateTitle();
		if (item instanceof EditorContext) {
			final ProjectDocument document = (ProjectDocument) ((EditorContext) item).getDocument();
			final ProjectTrack target = document.getContent().getTargetTrack();
			showTimeline(document.getTransport(), document.getContent().getTracks(), target);
			if (target != null) {
				showEditors(target);
			}
		}
	}

	@Override
	public DocumentHandle getActiveDocument() {
		return activeDocument;
	}

	@Override
	public void setActiveDocument(final DocumentHandle document) {
		activeDocument = document;
	}

	@Override
	public int getWindowCount() {
		return 1;
	}

	@Override
	public AppWindow getWindow(final int index) {
		return this;
	}

	@Override
	public AppWindow getFocusedWindow() {
		return this;
	}

	@Override
	public boolean isShowing() {
		return true;
	}

	/** Another instance's open documents: nothing reports them, so nothing is shown. */
	@Override
	public void updateState(final String clientId, final Set openDocuments) {
	}

	@Override
	public void flush() {
		repaint();
	}

	/** A document's entry leaves the window: it is no longer the active document. */
	public void remove(final WindowEntry entry) {
		if (activeDocument == entry) {
			activeDocument = null;
		}
		repaint();
	}

	/** The application's one browser, which the device chain opens as its popup browser. */
	public BrowserActivity getBrowserActivity() {
		return application.getBrowserActivity();
	}
}
