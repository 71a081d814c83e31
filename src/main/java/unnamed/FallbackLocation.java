package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Locations looked in one after the other; it stands at the first of them. */
public class FallbackLocation extends ResourceLocation {

	private final List locations;

	private FallbackLocation(final List locations) {
		super(((ResourceLocation) locations.get(0)).getUri());
		this.locations = new ArrayList(locations);
	}

	/** Holds {@link ResourceLocation}s, the first to look in first. */
	public static ResourceLocation of(final List locations) {
		return new FallbackLocation(locations);
	}

	/** The path below the first location that has it (the first one when none has). */
	@Override
	public ResourceLocation resolve(final ResourcePath path) {
		for (final Object location : locations) {
			final ResourceLocation resolved = ((ResourceLocation) location).resolve(path);
			if (!"file".equals(resolved.getUri().getScheme()) || new File(resolved.getUri()).exists()) {
				return resolved;
			}
		}
		return ((ResourceLocation) locations.get(0)).resolve(path);
	}
}
