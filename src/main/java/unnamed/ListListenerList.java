package unnamed;

import com.drarovan.ramona.core.ListRef;

public class ListListenerList {


	public boolean isEmpty() {
		return false;
	}

	public void fireAdded(final ListRef arg0, final int arg1, final int arg2) {
	}

	public void fireRemoved(final ListRef arg0, final int arg1, final int arg2) {
	}

	public void addListener(final ListRef arg0, final ListListener arg1) {
	}

	public void removeListener(final ListRef arg0, final ListListener arg1) {
	}
}
