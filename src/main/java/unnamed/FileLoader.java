package unnamed;

import com.drarovan.flt.document.file.FileReference;
import com.drarovan.flt.document.file.LoadCallback;
import com.drarovan.flt.library.metadata.reader.exception.CouldNotReadMetadataException;
import java.io.IOException;

/** Loads the metadata of the files the application's parts ask for. */
public interface FileLoader {

	/** The file's metadata, read by the library's metadata readers. */
	default Object load(final FileReference file) throws IOException {
		try {
			return MetadataReaders.getInstance().read(file);
		} catch (final CouldNotReadMetadataException e) {
			throw new IOException(e);
		}
	}

	/** Reads the file's metadata on a thread of its own and hands it, or the error, to the callback. */
	default void loadAsync(final FileReference file, final LoadCallback callback) {
		final Thread thread = new Thread(() -> {
			try {
				callback.onLoaded(load(file));
			} catch (final IOException e) {
				callback.onFailed(e);
			}
		}, "Load " + file);
		thread.setDaemon(true);
		thread.start();
	}
}
