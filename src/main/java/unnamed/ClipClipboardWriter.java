/*
 * Holds one clip and turns it into clipboard content that carries a copy made through
 * serialization, not the clip itself.
 */
package unnamed;

import java.util.Collections;

/** Writes a clip to the clipboard. */
public class ClipClipboardWriter {

	private final ClipModel clip;

	public ClipClipboardWriter(final ClipModel clip) {
		this.clip = clip;
	}

	public Object write(final TaskManager context) {
		return ClipboardContent.copyOf(Collections.singletonList(clip));
	}
}
