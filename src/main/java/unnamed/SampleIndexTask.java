/*
 * A file index task that takes WAV and AIFF files and reads each one's sample information through
 * its context.
 */
package unnamed;

import com.drarovan.flt.document.file.FileReference;
import java.io.File;
import java.io.IOException;

/** Reads the library's samples: each audio file's length. */
public class SampleIndexTask extends FileIndexTask implements AudioEventChannel {

	public SampleIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}

	@Override
	protected boolean accepts(final File file) {
		// The match is case-sensitive, so a file named with an upper-case .WAV is not accepted.
		return file.getName().endsWith(".wav") || file.getName().endsWith(".aif") || file.getName().endsWith(".aiff");
	}

	@Override
	protected Object read(final File file) throws IOException {
		// The context must implement DocumentServices, or this cast throws ClassCastException.
		return ((DocumentServices) context).readSampleInfo(new FileReference(file));
	}
}
