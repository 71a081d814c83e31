package unnamed;

/**
 * A cache of file blocks. The block size and the delay before a changed block is written back come into
 * use with the blocks themselves: nothing in the build reads or writes a block yet.
 */
public class BlockCache extends Cache {

	public BlockCache(final long maxAgeMillis, final int blockSize, final long idleMillis, final long writeBackMillis, final ByteLimit limit) {
		super(maxAgeMillis, idleMillis, limit);
	}
}
