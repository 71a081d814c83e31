package com.drarovan.flt.packaging.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * What a pack's manifest says of it. The manifest is the entry pack.properties (UTF-8 properties)
 * at the root of the pack:
 * <pre>
 * vendor=Drarovan
 * name=Essentials Collection
 * version=0
 * include.1=Drarovan|Classic Drum Machines|0     (packs this one includes: vendor|name|version)
 * content.&lt;uuid&gt;=Presets/Bass.preset           (content of the pack by id: its path in the pack)
 * </pre>
 */
public class PackageInfo {

	public static final String MANIFEST = "pack.properties";

	private final PackageId id;
	private final String name;
	private final List includedPackages;
	private final Map contentPaths;

	private PackageInfo(final PackageId id, final String name, final List includedPackages, final Map contentPaths) {
		this.id = id;
		this.name = name;
		this.includedPackages = includedPackages;
		this.contentPaths = contentPaths;
	}

	/** Reads a manifest; throws when it lacks the vendor or name or has a malformed entry. */
	public static PackageInfo read(final InputStream in) throws IOException {
		final Properties manifest = new Properties();
		try {
			manifest.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			final String vendor = manifest.getProperty("vendor", "").trim();
			final String name = manifest.getProperty("name", "").trim();
			if (vendor.isEmpty() || name.isEmpty()) {
				throw new IOException("The pack manifest names no vendor or no name");
			}
			final List included = new ArrayList();
			final Map contentPaths = new HashMap();
			for (final String key : manifest.stringPropertyNames()) {
				final String value = manifest.getProperty(key).trim();
				if (key.startsWith("include.")) {
					final String[] parts = value.split("\\|");
					if (parts.length != 3) {
						throw new IOException("Malformed included pack in the manifest: " + value);
					}
					included.add(new PackageId(parts[0].trim(), parts[1].trim(), Integer.parseInt(parts[2].trim())));
				} else if (key.startsWith("content.")) {
					contentPaths.put(UUID.fromString(key.substring("content.".length())), value);
				}
			}
			return new PackageInfo(new PackageId(vendor, name, Integer.parseInt(manifest.getProperty("version", "0").trim())), name, included, contentPaths);
		} catch (IllegalArgumentException e) {
			throw new IOException("Malformed pack manifest: " + e.getMessage(), e);
		}
	}

	public PackageId getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The ids of the packs this one includes. */
	public List getIncludedPackages() {
		return includedPackages;
	}

	/** The path in the pack of the content with the id, or null. */
	public String getContentPath(final UUID contentId) {
		return (String) contentPaths.get(contentId);
	}
}
