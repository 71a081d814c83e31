package unnamed;

/**
 * The listeners of a node's events. An event reaches each listener as a change whose new value is
 * the event.
 */
public class EventSupport extends ChangeSupport {

	public void fireEvent(final Object event) {
		fireValueChanged(null, event, null);
	}
}
