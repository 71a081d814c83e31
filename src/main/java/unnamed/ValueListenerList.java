package unnamed;

/** The listeners of one value of a device chain: ChangeSupport under the chain's name. */
public class ValueListenerList extends ChangeSupport {
}
