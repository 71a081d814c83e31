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
 * name and the selected document's; closing it quits as the quit command does. It shows the
 * document's timeline (the playhead strip over the grid), and below it the open documents and the
 * selected one's tracks.
 */
public class MainWindow extends AppWindow implements DocumentSelection, DocumentWindows {
	private final BaseApplication application;
	private Selectable selected;
	private DocumentHandle activeDocument;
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
		final RenderNode content = new RenderNode() {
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
		content.setBounds(16, 520, 990, 190);
		add(content);
		application.getDocuments().addListener((oldValue, newValue) -> updateTitle());
		updateTitle();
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

	/** Files that another program drops on the main window open as documents. */
	@Override
	void handleEvent(final WindowEvent event) {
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

	public AudioEngine getEngineConnection() {
		throw new IllegalStateException("The audio engine connection comes with the audio pieces of the application");
	}

	@Override
	public Selectable getSelected() {
		return selected;
	}

	@Override
	public void select(final Selectable item) {
		selected = item;
		updateTitle();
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

	/** Another instance's open documents; shown once the remote pieces come. */
	@Override
	public void updateState(final String clientId, final Set openDocuments) {
	}

	@Override
	public void flush() {
		repaint();
	}
}
