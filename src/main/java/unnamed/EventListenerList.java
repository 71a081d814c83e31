package unnamed;

public class EventListenerList {


	public void fireEvent(final ValueEvent arg0) {
	}

	public void addListener(final Listener arg0) {
	}

	public void removeListener(final Listener arg0) {
	}

	public void fireEvent(final VoidEvent arg0) {
	}
}
