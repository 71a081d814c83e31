package unnamed;

/**
 * A cache of file blocks. Nothing reads or writes a block, so the block size and the delay before a
 * changed block is written back are not kept.
 */
public class BlockCache extends Cache {

	public BlockCache(final long maxAgeMillis, final int blockSize, final long idleMillis, final long writeBackMillis, final ByteLimit limit) {
		super(maxAgeMillis, idleMillis, limit);
	}
}
