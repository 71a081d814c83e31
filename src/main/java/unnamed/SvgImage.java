package unnamed;

/** A picture from a file; the project has no picture files, so it shows a blank placeholder. */
public class SvgImage extends LayoutItem {
	private final String name;

	private SvgImage(final String name) {
		this.name = name;
	}

	public static SvgImage load(final String name) {
		return new SvgImage(name);
	}

	public void setScaling(final Scaling scaling) {
	}

	public void setTint(final Color tint) {
	}

	public void setKeepAspect(final boolean keepAspect) {
	}
}
