package unnamed;

public class EventDispatcher {


	public void fireEvent(final DeviceEvent arg0) {
	}

	public void addListener(final ChangeListener arg0) {
	}

	public void removeListener(final ChangeListener arg0) {
	}

	public void fireEvent(final MoveEvent arg0) {
	}
}
