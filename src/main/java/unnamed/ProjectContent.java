package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.drarovan.ramona.core.ChangeContext;

/** The content of a project: the root of its document tree, with the tempo, the scene count and the tracks. */
public class ProjectContent extends ChangeContext {

	private Double tempo = Double.valueOf(120);
	private Long scenes = Long.valueOf(0);
	private final List tracks = new ArrayList();
	private final transient AtomicReference targetTrack = new AtomicReference();

	public double getTempo() {
		return tempo.doubleValue();
	}

	public int getSceneCount() {
		return scenes.intValue();
	}

	public void setSceneCount(final int count) {
		scenes = Long.valueOf(count);
	}

	public List getTracks() {
		return Collections.unmodifiableList(tracks);
	}

	public ProjectTrack addTrack(final String name) {
		final ProjectTrack track = ProjectTrack.create(name);
		track.attachTo(null, this);
		tracks.add(track);
		return track;
	}

	public AtomicReference targetTrack() {
		return targetTrack;
	}

	/** The target track, or the first track when none is set; null when there is no track. */
	public ProjectTrack getTargetTrack() {
		return tracks.contains(targetTrack.get()) ? (ProjectTrack) targetTrack.get() : tracks.isEmpty() ? null : (ProjectTrack) tracks.get(0);
	}

	public void setTargetTrack(final Object track) {
		targetTrack.set(track);
	}

	/** Adds copies of the notes among the items (of another document) to the target track, or a new track. */
	public void pasteItems(final List items, final int index, final boolean select, final Runnable onDone) {
		final ProjectTrack track = targetTrack.get() instanceof ProjectTrack && tracks.contains(targetTrack.get()) ? (ProjectTrack) targetTrack.get()
				: addTrack("Track " + (tracks.size() + 1));
		for (final Object item : items) {
			if (item instanceof Note) {
				final Note note = (Note) item;
				track.addNote(note.getKey(), note.getVelocity(), note.getStart(), note.getLength());
			}
		}
		if (onDone != null) {
			onDone.run();
		}
	}

	/** Adds a track for each file, named after it and referring to it, with what the file gives a track (its notes; a clip); a file that is neither is logged and skipped. */
	public void importFiles(final String[] paths, final int index, final Runnable onDone) {
		for (final String path : paths) {
			final java.util.function.Consumer add = ProjectTrack.readFile(new File(path), getTempo());
			if (add != null) {
				final ProjectTrack track = addTrack(new File(path).getName());
				track.setFile(path);
				add.accept(track);
			}
		}
		if (onDone != null) {
			onDone.run();
		}
	}
}
