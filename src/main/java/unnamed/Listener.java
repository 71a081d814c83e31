package unnamed;

/** A listener of a device chain's values and events: ChangeListener under the chain's name. */
public interface Listener extends ChangeListener {
}
