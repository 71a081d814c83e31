package unnamed;

import com.drarovan.flt.document.core.iface.IElement;
import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.ChangeContext;

public interface Device extends IElement {

	String getName();

	/** The device's marker of a type (a drum machine's GroupItem), or null. */
	default ItemMarker getMarker(final Class type) {
		return null;
	}

	/** The aspect of a type of the place the device is in (the drum pad holding it), or null. */
	default Object getAspect(final Class type) {
		final Object place = this instanceof ChangeContext ? ((ChangeContext) this).getParent() : null;
		return place instanceof Observable ? ((Observable) place).getAspect(type) : null;
	}

	default MixerState mixerState() {
		return MixerState.of(this);
	}

	default BooleanValue soloToggle() {
		return mixerState().solo();
	}

	default TextRef nameRef() {
		return new TextRef(getName());
	}

	default TextRef defaultNameRef() {
		return new TextRef(getName());
	}

	default TextRef titleRef() {
		return new TextRef(getName());
	}

	/** Whether the device is on; the reference's owner is the value itself. */
	default BoolValueRef enabledRef() {
		return new BoolValueRef(mixerState().enabled(), "enabled");
	}

	default ObservableValue deviceStateRef() {
		return mixerState().enabled();
	}

	default MixerState colorInfo() {
		return mixerState();
	}
}
