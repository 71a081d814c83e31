package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.drarovan.flt.app.BaseApplication;
import com.drarovan.graphics.GraphicsContext;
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
	static final double CHAIN_HEIGHT = 250;

	private final BaseApplication application;
	private Selectable selected;
	private DocumentHandle activeDocument;
	private final RenderNode content;
	private ViewParent timeline;
	private DeviceChainView chain;

	public MainWindow(final BaseApplication application) {
		super(application.getApplicationName(), 0, 0, 1024, 960);
		this.application = application;
		content = new RenderNode() {
			@Override
			protected void paint(final GraphicsContext graphics) {
				graphics.setColor(Label.TEXT);
				double y = graphics.getLineHeight();
				for (final String line : describe().split("\n")) {
					graphics.drawText(line, 0, y);
					y += graphics.getLineHeight();
				}
			}
		};
		add(content);
		chain = new DeviceChainView(this, application.getLibraryDirectory());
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
			} else {
				final ScaledLaneModel notes = new ScaledLaneModel();
				for (final Object note : track.getNotes()) {
					notes.addItem(((Note) note).getStart(), ((Note) note).getLength(), ((Note) note).getKey() / 12.0);
				}
				final OctaveScaledLane lane = OctaveScaledLane.create(timeline, page, new LaneContext(track.getName(), notes), false);
				timeline.addRow(lane, lane.scaleValue(128 / 12.0) + 4);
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
		}
		return text.toString();
	}

	/** Files that another program drops on the main window open as documents; the wheel with Shift held scrolls the timeline's column up and down. */
	@Override
	void handleEvent(final WindowEvent event) {
		if (event instanceof MouseWheelEvent && (((MouseWheelEvent) event).modifiers.state & 1) != 0) {
			timeline.scrollRows(((MouseWheelEvent) event).amount * 40);
			return;
		}
		if (event instanceof DropEvent && ((DropEvent) event).content instanceof ExternalDragContent) {
			final List files = new ArrayList();
			for (final String path : ((ExternalDragContent) ((DropEvent) event).content).getFiles()) {
				files.add(new File(path));
			}
			application.addDroppedFiles(files);
			return;
		}
		super.handleEvent(event);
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
