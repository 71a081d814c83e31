package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache in memory whose entries live for a limited time. A flush drops each entry older than the
 * maximum age or idle longer than the idle time, and then the least recently used ones until the rest fit
 * the byte limit. Nothing puts an entry, so a flush runs over an empty map.
 */
public abstract class Cache {

	/** Key to {@link Entry}, least recently used first. */
	private final Map entries = new LinkedHashMap(16, 0.75f, true);
	private final long maxAgeMillis;
	private final long idleMillis;
	private final ByteLimit limit;
	private long bytes;

	protected Cache(final long maxAgeMillis, final long idleMillis, final ByteLimit limit) {
		this.maxAgeMillis = maxAgeMillis;
		this.idleMillis = idleMillis;
		this.limit = limit;
	}

	public void flush() {
		final long now = System.currentTimeMillis();
		for (final Iterator iterator = entries.values().iterator(); iterator.hasNext();) {
			final Entry entry = (Entry) iterator.next();
			if (now - entry.created > maxAgeMillis || now - entry.lastUsed > idleMillis || limit.isExceededBy(bytes)) {
				bytes -= entry.size;
				iterator.remove();
			}
		}
	}

	private static final class Entry {
		private long created;
		private long lastUsed;
		private int size;
	}
}
