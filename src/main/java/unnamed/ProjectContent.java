package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.drarovan.ramona.core.ChangeContext;

/**
 * The content of a project: the root of its document tree. Its children are the tracks; a track's
 * children are its notes (properties key, velocity, start and length, in beats).
 */
public class ProjectContent extends ChangeContext {

	private final AtomicReference targetTrack = new AtomicReference();

	public ProjectContent() {
		setProperty("tempo", Double.valueOf(120));
	}

	public List getTracks() {
		return getChildren();
	}

	public ChangeContext addTrack(final String name) {
		final ChangeContext track = new ChangeContext();
		track.setProperty("name", name);
		add(track);
		return track;
	}

	public AtomicReference targetTrack() {
		return targetTrack;
	}

	public void setTargetTrack(final Object track) {
		targetTrack.set(track);
	}

	/** Adds copies of the items (nodes of another document) to the target track, or a new track. */
	public void pasteItems(final List items, final int index, final boolean select, final Runnable onDone) {
		final ChangeContext track = getTracks().isEmpty() ? addTrack("Track 1") : (ChangeContext) getTracks().get(Math.min(index, getTracks().size() - 1));
		for (final Object item : items) {
			if (item instanceof ChangeContext) {
				final ChangeContext copy = new ChangeContext();
				((ChangeContext) item).getProperties().forEach((name, value) -> copy.setProperty((String) name, value));
				track.add(copy);
			}
		}
		if (onDone != null) {
			onDone.run();
		}
	}

	/** Adds a track for each file, named after it and referring to it. */
	public void importFiles(final String[] paths, final int index, final Runnable onDone) {
		final List tracks = new ArrayList();
		for (final String path : paths) {
			final ChangeContext track = addTrack(new File(path).getName());
			track.setProperty("file", path);
			tracks.add(track);
		}
		if (onDone != null) {
			onDone.run();
		}
	}
}
