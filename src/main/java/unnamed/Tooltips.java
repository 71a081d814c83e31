package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

/** The tooltips of views: what each one describes. */
public final class Tooltips {
	private static final Map TOOLTIPS = new WeakHashMap();

	private Tooltips() {
	}

	public static void attach(final RenderNode view, final Object described) {
		TOOLTIPS.put(view, described);
	}
}
