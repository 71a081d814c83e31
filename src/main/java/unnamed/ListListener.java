package unnamed;

/** A listener of a device chain's lists: CollectionListener under the chain's name. */
public interface ListListener extends CollectionListener {
}
