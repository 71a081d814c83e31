/*
 * Builds a Cache from a maximum age, an idle time and a byte limit.
 */
package unnamed;

public class TimedCache extends Cache {

	public TimedCache(final long maxAgeMillis, final long idleMillis, final ByteLimit limit) {
		super(maxAgeMillis, idleMillis, limit);
	}
}
