package unnamed;

import com.drarovan.flt.document.file.FileReference;

/** The length of a file the application reads for its parts. */
public class FileInfo {

	private final FileReference file;
	private final double length;
	private final boolean audio;

	public FileInfo(final FileReference file, final double length, final boolean audio) {
		this.file = file;
		this.length = length;
		this.audio = audio;
	}

	public FileReference getFile() {
		return file;
	}

	/** The length in seconds. */
	public double getLength() {
		return length;
	}

	/** True when the file is audio that plays as it is (a sample), false for a document. */
	public boolean isAudio() {
		return audio;
	}
}
