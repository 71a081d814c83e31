/*
 * Adds a cache folder to SampleAnalyzer, together with settable values for cache size, enabled
 * state and thread count. The folder is created during construction.
 */
package com.drarovan.flt.sample_analysis;

import java.io.File;
import unnamed.ChecksumCache;
import unnamed.TaskExecutor;

/** Analyses the samples of the library, keeping what it found in its cache folder. */
public class SampleAnalysisManager extends SampleAnalyzer {

	private final File cacheDirectory;
	private long maxCacheSize;
	private boolean enabled;
	private int threadCount;

	public SampleAnalysisManager(final Object application, final File cacheDirectory, final ChecksumCache checksums, final TaskExecutor primaryExecutor, final TaskExecutor secondaryExecutor, final File onsetDetectionTransform) {
		this.cacheDirectory = cacheDirectory;
		// mkdirs creates any missing parent folders. It returns false instead of throwing, so
		// construction still succeeds when the folder cannot be made.
		cacheDirectory.mkdirs();
	}

	/** In megabytes. */
	public void setMaxCacheSize(final long megabytes) {
		// The value is stored exactly as given, with no conversion out of megabytes.
		maxCacheSize = megabytes;
	}

	public void setEnabled(final boolean value) {
		enabled = value;
	}

	public void setThreadCount(final int count) {
		threadCount = count;
	}
}
