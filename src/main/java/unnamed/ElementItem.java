package unnamed;

import com.drarovan.flt.document.core.iface.IElement;

/** An item of a device's content that a view resolver shows: it stands for an element. */
public interface ElementItem {

	IElement getElement();
}
