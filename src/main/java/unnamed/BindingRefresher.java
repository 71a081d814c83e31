package unnamed;

import com.drarovan.ramona.core.ValueRef;

/** Binds a document-backed device anew to the target of its bindings when they change. */
final class BindingRefresher implements ChangeListener {

	private final DocumentBackedDevice device;

	BindingRefresher(final DocumentBackedDevice device) {
		this.device = device;
	}

	@Override
	public void valueChanged(final ValueRef ref, final Object newValue, final Object oldValue) {
		device.syncTarget();
	}
}
