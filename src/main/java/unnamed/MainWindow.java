package unnamed;

import com.drarovan.flt.app.BaseApplication;

/**
 * The program's main window, titled with the program's name and the active document's; closing it
 * quits as the quit command does. It shows the document's timeline: the playhead strip over the
 * grid.
 */
public class MainWindow extends ViewHost {
	private final BaseApplication application;
	private final ViewParent timeline;

	public MainWindow(final BaseApplication application) {
		super(application.getApplicationName(), 0, 0, 1024, 720);
		this.application = application;
		final Transport transport = new Transport();
		timeline = new ViewParent(transport);
		timeline.setBounds(0, 0, getWidth(), getHeight());
		add(timeline);
		final PlayheadView playhead = PlayheadView.create(new EditorTrack(new LayoutInfo(0, 17)), timeline, new PageModel(transport));
		timeline.addRow(playhead, playhead.getHeight());
		application.getDocuments().addListener((oldValue, newValue) -> updateTitle());
		updateTitle();
	}

	public ViewParent getTimeline() {
		return timeline;
	}

	@Override
	public void setBounds(final double x, final double y, final double width, final double height) {
		super.setBounds(x, y, width, height);
		if (timeline != null) {
			timeline.setBounds(0, 0, width, height);
		}
	}

	private void updateTitle() {
		final OpenDocument document = application.getActiveDocument();
		setTitle(application.getApplicationName() + (document == null ? "" : " - " + document));
	}

	@Override
	protected void onCloseRequest() {
		application.beginQuit(application.getCurrentDocument());
	}

	public AudioEngine getEngineConnection() {
		throw new IllegalStateException("The audio engine connection comes with the audio pieces of the application");
	}
}
