package com.drarovan.flt.packaging.core;

import com.drarovan.flt.device.DeviceKey;
import com.drarovan.flt.document.core.master.device.DeviceNotFoundException;
import java.io.File;
import java.util.UUID;
import unnamed.ClipExtractor;
import unnamed.ExtractedFileCache;

/** Content (clips, presets) extracted from packs into the extracted-files cache. */
public class ExtractedContent {

	private static ExtractedFileCache cache;

	public static void setCache(final ExtractedFileCache extractedFiles) {
		cache = extractedFiles;
	}

	public static boolean isExtracted(final UUID id) {
		return cache != null && cache.find(id) != null;
	}

	/**
	 * The extracted file of the content. Nothing extracts it again when it has gone: a missing file
	 * is not found.
	 */
	public static File locate(final UUID id, final ClipExtractor extractor) throws DeviceNotFoundException {
		final File file = cache != null ? cache.find(id) : null;
		if (file == null) {
			throw new DeviceNotFoundException(new DeviceKey(id, 0));
		}
		return file;
	}
}
