package unnamed;

public class EventSupport {


	public Object fireEvent(final MessageEvent arg0) {
		return null;
	}

	public void addListener(final ChangeListener arg0) {
	}

	public void removeListener(final ChangeListener arg0) {
	}

	public Object fireEvent(final GeometryEvent arg0) {
		return null;
	}

	public Object fireEvent(final LongValueEvent arg0) {
		return null;
	}

	public Object fireEvent(final ClosingEvent arg0) {
		return null;
	}

	public Object fireEvent(final TextEvent arg0) {
		return null;
	}

	public Object fireEvent(final NamedEvent arg0) {
		return null;
	}

	public void fireEvent(final ValueEvent arg0) {
	}
}
