package com.drarovan.ramona.undo;

import com.drarovan.base.io.FileUtil;
import java.io.File;
import java.io.IOException;

/**
 * The recovery folders of open documents. A recovery folder holds:
 * <ul>
 * <li>{@code build-id}: the id of the program build that wrote the folder (UTF-8 text);</li>
 * <li>{@code recovery.properties}: {@code complete=true|false} and {@code filesPath=} the folder
 * of the document's recovery files (empty for none), see {@code unnamed.RecoveryInfo};</li>
 * <li>{@code crashed}: the crash marker, present when the program crashed with the document open.</li>
 * </ul>
 */
public class CrashRecovery {

	/** Throws unless the folder holds recovery data written by the given build. */
	public static void checkRecoverable(final File directory, final String buildId) throws CouldNotRecoverDocumentException {
		final File buildIdFile = new File(directory, "build-id");
		if (!buildIdFile.isFile()) {
			throw new CouldNotRecoverDocumentException(directory, "no recovery data");
		}
		final String writtenBy;
		try {
			writtenBy = FileUtil.readText(buildIdFile).trim();
		} catch (IOException e) {
			throw new CouldNotRecoverDocumentException(directory, "unreadable build id: " + e.getMessage());
		}
		if (!writtenBy.equals(buildId)) {
			throw new CouldNotRecoverDocumentException(directory, "written by build " + writtenBy);
		}
	}

	public static File getCrashMarkerFile(final File directory) {
		return new File(directory, "crashed");
	}
}
