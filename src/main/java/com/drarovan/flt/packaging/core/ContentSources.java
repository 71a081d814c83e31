package com.drarovan.flt.packaging.core;

import unnamed.ContentSource;
import unnamed.RepositoryUrl;

/** Checks on content sources. */
public class ContentSources {

	/** A source is valid when there is one and its URL is an absolute URL. */
	public static boolean isValid(final ContentSource source) {
		return source != null && source.getUrl() != null && RepositoryUrl.parse(source.getUrl()) != null;
	}
}
