package unnamed;

import com.drarovan.flt.document.core.iface.IElement;

public interface Device extends IElement {

	/** The device's marker of a type (a drum machine's GroupItem), or null. */
	default ItemMarker getMarker(final Class type) {
		return null;
	}
}
