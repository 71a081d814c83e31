package unnamed;

import com.drarovan.flt.app.BaseApplication;
import com.drarovan.flt.document.file.DocumentFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the document files the program has read, so that each is read once. */
public class FileEventChannel {

	private final Map files = new ConcurrentHashMap();

	public FileEventChannel(final BaseApplication application, final int capacity) {
	}

	/** Keeps the file, by its path. */
	public void cache(final DocumentFile file) {
		files.put(file.getFile().getAbsolutePath(), file);
	}
}
