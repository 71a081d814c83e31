package unnamed;

/** {@link ChecksumCache} under another name. */
public interface FileCatalog extends ChecksumCache {
}
