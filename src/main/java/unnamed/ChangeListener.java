package unnamed;

import com.drarovan.ramona.core.ValueRef;

/** Told when a property of a node changes. */
public interface ChangeListener {

	void valueChanged(ValueRef ref, Object newValue, Object oldValue);
}
