package unnamed;

import com.drarovan.flt.document.file.DocumentFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the document files the program has read, so that each is read once. It is the task that
 * AudioEngineHost holds as its project save task, under the name the application's parts give it.
 */
public class FileEventChannel extends ApplicationTask {

	private final Map files = new ConcurrentHashMap();

	public FileEventChannel(final ApplicationContext context, final int priority) {
		super(context, priority);
	}

	/** Keeps the file, by its path. */
	public void cache(final DocumentFile file) {
		files.put(file.getFile().getAbsolutePath(), file);
	}
}
